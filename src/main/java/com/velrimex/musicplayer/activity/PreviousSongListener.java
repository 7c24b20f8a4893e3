/*
 * Moves the player back to the previous song of the saved playlist, mirroring the next button. It
 * reads the play mode, current id and list number, and asks the database for an id. That id is
 * saved, then either played or, when none is found, the service is stopped.
 */
package com.velrimex.musicplayer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

import java.util.ArrayList;

class PreviousSongListener implements View.OnClickListener {
    final MusicActivityPlay activity;

    PreviousSongListener(MusicActivityPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int playmode = activity.loadInt("playmode");
        final int id = activity.loadInt("id");
        ArrayList<Integer> playlist = MusicDatabase.getSongIds(activity
                .loadInt("list"));
        int previousId;
        // Mode 13 is shuffle here as well: a random song is chosen, so previous and next behave
        // alike in that mode.
        if (playmode == 13) {
            previousId = MusicDatabase.randomSong(playlist, id);
        } else {
            previousId = MusicDatabase.previousSong(playlist, id);
        }
        // The result is stored before it is checked, so -1 is saved as the current id when nothing
        // is found.
        activity.saveInt("id", previousId);
        // -1 means no song could be chosen; command 15 stops the service and a long toast reports
        // it.
        if (previousId == -1) {
            Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
            // 发送广播，通知Service停止
            intent.putExtra("cmd", 15);
            activity.sendBroadcast(intent);
            Toast
                    .makeText(activity.getApplicationContext(), "歌曲不存在",
                            Toast.LENGTH_LONG).show();
        } else {
            // The song info list is read by position: index 1 is the title, index 2 the singer.
            ArrayList<Object> item = MusicDatabase.getSongInfo(previousId);
            CharSequence gequ = (CharSequence) item.get(1);
            CharSequence geshou = (CharSequence) item.get(2);
            // 更新界面
            TextView tv1 = (TextView) activity.findViewById(R.id.player_textView_gequ_w);
            TextView tv2 = (TextView) activity.findViewById(R.id.player_textView_geshou_w);
            tv1.setText(gequ);
            tv2.setText(geshou);
            // 播放歌曲
            String tempSongPath = MusicDatabase.getSongPath(previousId);
            Intent intent2 = new Intent("kugoumusic.ACTION_CONTROL");
            // Command 0 with a "path" extra asks the service to play that file.
            intent2.putExtra("cmd", 0);
            intent2.putExtra("path", tempSongPath);
            activity.sendBroadcast(intent2);
        }
    }
}
