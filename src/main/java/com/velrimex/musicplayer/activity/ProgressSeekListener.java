/*
 * Ties the player seek bar to the service. While the user drags, the progress updater is paused
 * and a time label follows the thumb. On release the chosen position goes to the service; with no
 * saved song, the bar is reset and the service stopped instead.
 */
package com.velrimex.musicplayer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velrimex.musicplayer.R;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicActivityPlay activity;
    final SeekBar seekBar;

    ProgressSeekListener(MusicActivityPlay activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Every change, whether from the user or from code, is copied to seekProgress, which
        // onStopTrackingTouch later sends.
        activity.seekProgress = progress;
        TextView p = (TextView) activity.findViewById(R.id.tv_timetiao);
        // Only user drags show the time label; programmatic moves hide it, so it vanishes once the
        // bar is updated again.
        if (fromUser) {
            p.setText(activity.progressUpdater.formatTime(progress));
            p.setVisibility(View.VISIBLE);
        } else {
            p.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Turning the updater off keeps it from moving the thumb while the user holds it.
        activity.progressUpdater.enabled = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The updater is re-enabled before the id check, so it resumes in both branches.
        activity.progressUpdater.enabled = true;
        // 进度条释放手指后，把当前进度传给Service
        final int id = activity.loadInt("id");
        if (id == -1) {
            // 进度归零
            this.seekBar.setProgress(0);
            Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
            // 发送广播，通知Service停止
            intent.putExtra("cmd", 15);
            activity.sendBroadcast(intent);
            Toast
                    .makeText(activity.getApplicationContext(), "歌曲不存在",
                            Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
            // 同步进度条
            intent.putExtra("cmd", 3);
            intent.putExtra("current", activity.seekProgress);
            activity.sendBroadcast(intent);
        }
    }
}
