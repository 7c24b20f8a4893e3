/*
 * Click handler that closes the player activity and plays a custom back transition instead of the
 * default one.
 */
package com.velrimex.musicplayer.activity;

import android.view.View;

import com.velrimex.musicplayer.R;

class BackClickListener implements View.OnClickListener {
    final MusicActivityPlay activity;

    BackClickListener(MusicActivityPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // This call comes right after finish so the back_enter and back_exit pair replaces the
        // default exit animation.
        activity.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}
