/*
 * Starts a scan. It switches to the scanning layout, sets scanning, and creates the progress
 * handler. It then launches ScanThread and attaches the cancel listener to the cancel text.
 */
package com.velrimex.musicplayer.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.velrimex.musicplayer.R;

class ScanStartListener implements View.OnClickListener {
    final MusicActivityScan activity;

    ScanStartListener(MusicActivityScan activity) {
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onClick(View v) {
        activity.setContentView(R.layout.activity_scan_scan);
        activity.scanning = true;
        // The handler is created here on the UI thread before the scan thread starts, so the
        // thread never finds it unset and its messages run on the UI thread.
        activity.handler = new ScanProgressHandler(this);
        new ScanThread(this).start();
        TextView tv = (TextView) activity.findViewById(R.id.scan_textview_canal);
        tv.setOnClickListener(new ScanCancelListener(this));
    }
}
