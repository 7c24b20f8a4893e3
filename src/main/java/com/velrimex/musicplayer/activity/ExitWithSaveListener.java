/*
 * Exit action from the player screen's menu, with the same steps as the main screen's exit. The
 * seek bar is looked up by id here rather than held in a field. The notification is also cleared
 * before the music service is stopped rather than after.
 */
package com.velrimex.musicplayer.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.service.MusicService;

class ExitWithSaveListener implements View.OnClickListener {
    final MusicActivityPlay activity;

    ExitWithSaveListener(MusicActivityPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDialog.dismiss();
        // findViewById searches the activity's current layout, so player_seekBar_w must be part of
        // it or sb1 is null.
        final SeekBar sb1 = (SeekBar) activity
                .findViewById(R.id.player_seekBar_w);
        SharedPreferences.Editor editor = activity.getSharedPreferences("music",
                Context.MODE_PRIVATE).edit();
        editor.putInt("current", sb1.getProgress());
        // The synchronous commit makes sure the position is stored before the service stops and
        // the activity finishes.
        editor.commit();
        Intent intent3 = new Intent("kugoumusic.ACTION_CONTROL");
        // 批准退出
        intent3.putExtra("cmd", 15);
        activity.sendBroadcast(intent3);
        NotificationManager nm = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(0);
        activity.stopService(new Intent(activity, MusicService.class));
        activity.finish();
    }
}
