/*
 * Click handler whose only effect is calling the player activity's showPlaylist; it keeps no state
 * of its own.
 */
package com.velrimex.musicplayer.activity;

import android.view.View;

class PlayerActionListener implements View.OnClickListener {
    final MusicActivityPlay activity;

    PlayerActionListener(MusicActivityPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPlaylist();
    }
}
