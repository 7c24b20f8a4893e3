/*
 * Exit action from the main screen's menu. It closes the menu, saves the seek bar position, and
 * broadcasts the quit command to the playback service. It then stops that service, clears its
 * notification and finishes the activity.
 */
package com.velrimex.musicplayer.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.velrimex.musicplayer.service.MusicService;

class ExitClickListener implements View.OnClickListener {
    final MusicActivityMain activity;

    ExitClickListener(MusicActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDialog.dismiss();
        SharedPreferences.Editor editor = activity
                .getSharedPreferences("music", Context.MODE_PRIVATE)
                .edit();
        // The position is stored under "current" in the "music" preferences so a later session can
        // start from it.
        editor.putInt("current", activity.seekBar.getProgress());
        // commit writes synchronously, so the value is saved before the service and activity are
        // torn down.
        editor.commit();
        Intent intent3 = new Intent("kugoumusic.ACTION_CONTROL");
        // 批准退出
        intent3.putExtra("cmd", 15);
        // Command 15 is the same one the other listeners send to stop the service when no song
        // exists.
        activity.sendBroadcast(intent3);
        activity.stopService(new Intent(activity, MusicService.class));
        NotificationManager nm = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is cancelled, which only works if the notification was posted with
        // that same id.
        nm.cancel(0);
        activity.finish();
    }
}
