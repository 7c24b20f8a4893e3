/*
 * Click handler that only finishes the scan activity. Unlike the completion button, it leaves the
 * scanning flag untouched.
 */
package com.velrimex.musicplayer.activity;

import android.view.View;

class ScanBackListener implements View.OnClickListener {
    final MusicActivityScan activity;

    ScanBackListener(MusicActivityScan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
