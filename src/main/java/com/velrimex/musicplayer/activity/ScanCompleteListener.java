/*
 * Handles the button on the scan result screen. It finishes the scan activity, reached through the
 * handler's parent listener, and then clears its scanning flag.
 */
package com.velrimex.musicplayer.activity;

import android.view.View;

class ScanCompleteListener implements View.OnClickListener {
    final ScanProgressHandler handler;

    ScanCompleteListener(ScanProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.parent.activity.finish();
        handler.parent.activity.scanning = false;
    }
}
