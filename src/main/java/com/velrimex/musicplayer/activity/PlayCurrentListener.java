/*
 * Picks one command per click from two inputs: the saved song id and the shared playState. With no
 * saved id, the service is told to stop. States 4 and 5 send bare commands 1 and 0. Any other
 * state looks up the song's file and sends it with command 0.
 */
package com.velrimex.musicplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.receiver.PlayerStatusReceiver2;

/**
 * Play button of the player screen and of the home screen's bottom bar: picks the control command
 * from the saved song id and PlayerStatusReceiver2.playState.
 */
class PlayCurrentListener implements View.OnClickListener {
    final Activity activity;

    PlayCurrentListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 根据当前播放状态发送对应的控制命令
        int id = activity.getSharedPreferences("music", Context.MODE_PRIVATE).getInt("id", -1);
        if (id == -1) {
            Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
            // 发送广播，通知Service停止
            intent.putExtra("cmd", 15);
            activity.sendBroadcast(intent);
            Toast
                    .makeText(activity.getApplicationContext(), "歌曲不存在",
                            Toast.LENGTH_LONG).show();
        } else if (PlayerStatusReceiver2.playState == 4) {
            Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
            // With id 7 and playState 4, only command 1 is sent and the database is not queried.
            // State 5 likewise sends command 0 with no path.
            intent.putExtra("cmd", 1);
            activity.sendBroadcast(intent);
        } else if (PlayerStatusReceiver2.playState == 5) {
            Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
            intent.putExtra("cmd", 0);
            activity.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
            // Only this branch queries the database, so the service receives a path to open.
            String path = MusicDatabase.getSongPath(id);
            // 播放歌曲
            intent.putExtra("cmd", 0);
            intent.putExtra("path", path);
            activity.sendBroadcast(intent);
        }
    }
}
