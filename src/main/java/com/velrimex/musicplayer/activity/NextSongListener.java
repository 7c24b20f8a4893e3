/*
 * Moves the player to the next song of the saved playlist. It reads the play mode, current id and
 * list number from the activity and asks the database for the next id. That id is saved, then
 * either played or, if none exists, the service is told to stop. Mode 13 picks a random song of
 * the playlist instead of the following one.
 */
package com.velrimex.musicplayer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

import java.util.ArrayList;

class NextSongListener implements View.OnClickListener {
    final MusicActivityPlay activity;

    NextSongListener(MusicActivityPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int playmode = activity.loadInt("playmode");
        final int id = activity.loadInt("id");
        // The playlist ids are fetched from the database again on every click, using the stored
        // "list" value.
        ArrayList<Integer> playlist = MusicDatabase.getSongIds(activity
                .loadInt("list"));
        int nextId;
        if (playmode == 13) {
            nextId = MusicDatabase.randomSong(playlist, id);
        } else {
            nextId = MusicDatabase.nextSong(playlist, id);
        }
        // The id is saved before it is checked, so a -1 result is stored as the current id too.
        activity.saveInt("id", nextId);
        // -1 means no song could be chosen; command 15 stops the service and a long toast reports
        // the missing song.
        if (nextId == -1) {
            Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
            // 发送广播，通知Service停止
            intent.putExtra("cmd", 15);
            activity.sendBroadcast(intent);
            Toast
                    .makeText(activity.getApplicationContext(), "歌曲不存在",
                            Toast.LENGTH_LONG).show();
        } else {
            // The song info list is read by position: index 1 is the title and index 2 the singer.
            ArrayList<Object> item = MusicDatabase.getSongInfo(nextId);
            CharSequence gequ = (CharSequence) item.get(1);
            CharSequence geshou = (CharSequence) item.get(2);
            // 更新界面
            final TextView tv1 = (TextView) activity.findViewById(R.id.player_textView_gequ_w);
            final TextView tv2 = (TextView) activity.findViewById(R.id.player_textView_geshou_w);
            tv1.setText(gequ);
            tv2.setText(geshou);
            // 播放歌曲
            String tempSongPath = MusicDatabase.getSongPath(nextId);
            Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
            // Command 0 together with a "path" extra asks the service to play that file.
            intent.putExtra("cmd", 0);
            intent.putExtra("path", tempSongPath);
            activity.sendBroadcast(intent);
        }
    }
}
