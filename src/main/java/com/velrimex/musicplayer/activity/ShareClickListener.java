/*
 * Click handler whose only effect is a short toast on the player activity; no share action is
 * started and nothing else changes.
 */
package com.velrimex.musicplayer.activity;

import android.view.View;
import android.widget.Toast;

class ShareClickListener implements View.OnClickListener {
    final MusicActivityPlay activity;

    ShareClickListener(MusicActivityPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "分享功能尚未开发", Toast.LENGTH_SHORT).show();
    }
}
