/*
 * Hides layoutHide and shows layoutShow, then disables the activity's panel updater while its
 * panel is out of view.
 */
package com.velrimex.musicplayer.activity;

import android.view.View;
import android.widget.RelativeLayout;

class PanelSwitchOffListener implements View.OnClickListener {
    final MusicActivityPlay activity;
    final RelativeLayout layoutHide;
    final RelativeLayout layoutShow;

    PanelSwitchOffListener(MusicActivityPlay activity,
                           RelativeLayout layoutHide, RelativeLayout layoutShow) {
        this.activity = activity;
        this.layoutHide = layoutHide;
        this.layoutShow = layoutShow;
    }

    @Override
    public void onClick(View v) {
        layoutHide.setVisibility(View.INVISIBLE);
        layoutShow.setVisibility(View.VISIBLE);
        // Given the same two layouts in the same order, this listener and PanelSwitchOnListener
        // undo each other's changes.
        activity.panelUpdater.enabled = false;
    }
}
