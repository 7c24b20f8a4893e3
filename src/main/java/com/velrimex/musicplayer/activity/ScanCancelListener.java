/*
 * Clears the scanning flag through the start listener's activity, so ScanThread stops before its
 * next file and sends no result, then closes the screen.
 */
package com.velrimex.musicplayer.activity;

import android.view.View;

/**
 * Stops the running scan and closes the scan screen.
 */
class ScanCancelListener implements View.OnClickListener {
    final ScanStartListener parent;

    ScanCancelListener(ScanStartListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.scanning = false;
        parent.activity.finish();
    }
}
