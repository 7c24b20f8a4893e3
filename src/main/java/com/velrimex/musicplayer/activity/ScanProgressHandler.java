/*
 * Applies scan updates to the scan activity's views. It runs on the looper of the thread that
 * created it. Message code 2 refreshes the progress bar, current path and song count. Code 1
 * switches to the result layout, and code 0 shows a database error toast first, then does the
 * same.
 */
package com.velrimex.musicplayer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velrimex.musicplayer.R;

class ScanProgressHandler extends Handler {
    final ScanStartListener parent;

    ScanProgressHandler(ScanStartListener parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Toast.makeText(parent.activity, "数据库错误", Toast.LENGTH_LONG).show();
                // 出错后同样进入扫描结束界面
            case 1:
                // The layout is replaced first so the following lookups find the result screen's
                // views.
                parent.activity.setContentView(R.layout.activity_scan_after);
                TextView tv2 = (TextView) parent.activity.findViewById(R.id.scan_textview_musicsum2);
                tv2.setText("" + parent.activity.musicCount);
                TextView tv3 = (TextView) parent.activity.findViewById(R.id.scan_textview_complete);
                // The completion button gets this handler so it can reach the activity through
                // parent.
                tv3.setOnClickListener(new ScanCompleteListener(this));
                break;
            case 2:
                ProgressBar pb = (ProgressBar) parent.activity
                        .findViewById(R.id.scan_progressbar_scanning);
                // Case 2 reads progress, currentPath and musicCount from the activity, so the scan
                // thread must update those fields before sending the message.
                pb.setProgress(parent.activity.progress);
                TextView tv = (TextView) parent.activity.findViewById(R.id.scan_textview_musicpath);
                tv.setText(parent.activity.currentPath);
                TextView tv1 = (TextView) parent.activity.findViewById(R.id.scan_textview_musicsum);
                tv1.setText("" + parent.activity.musicCount);
                break;
        }
    }
}
