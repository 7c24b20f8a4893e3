/*
 * Shows layoutShow, hides layoutHide and re-enables the activity's panel updater, reversing
 * PanelSwitchOffListener.
 */
package com.velrimex.musicplayer.activity;

import android.view.View;
import android.widget.RelativeLayout;

class PanelSwitchOnListener implements View.OnClickListener {
    final MusicActivityPlay activity;
    final RelativeLayout layoutShow;
    final RelativeLayout layoutHide;

    PanelSwitchOnListener(MusicActivityPlay activity,
                          RelativeLayout layoutShow, RelativeLayout layoutHide) {
        this.activity = activity;
        this.layoutShow = layoutShow;
        this.layoutHide = layoutHide;
    }

    @Override
    public void onClick(View v) {
        layoutShow.setVisibility(View.VISIBLE);
        layoutHide.setVisibility(View.INVISIBLE);
        // Only the flag is flipped here; this listener does not restart the updater itself.
        activity.panelUpdater.enabled = true;
    }
}
