package com.velrimex.musicplayer.activity;

import android.view.View;

/**
 * Flips panelUpdater.activity on each click; two clicks restore the starting value.
 */
class ToggleOptionListener implements View.OnClickListener {
    final MusicActivityPlay activity;

    ToggleOptionListener(MusicActivityPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.panelUpdater.activity) {
            activity.panelUpdater.activity = false;
        } else {
            activity.panelUpdater.activity = true;
        }
    }
}
