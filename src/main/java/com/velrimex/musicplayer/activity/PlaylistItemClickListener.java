/*
 * Plays the song tapped in the playlist dialog. It closes the dialog, shows the song's title and
 * singer on the player screen, and stores its id as current. Finally it broadcasts a play command
 * with the song's file path.
 */
package com.velrimex.musicplayer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

import java.util.ArrayList;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final MusicActivityPlay activity;
    final AlertDialog dialog;

    PlaylistItemClickListener(MusicActivityPlay activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        dialog.dismiss();
        // position indexes activity.playlistIds, the list PlaylistAdapter draws, so the tapped row
        // and the played id agree while that list is unchanged.
        int songId = activity.playlistIds.get(position);
        // Index 1 of the song info is the title and index 2 the singer.
        ArrayList<Object> item = MusicDatabase.getSongInfo(songId);
        CharSequence gequ = (CharSequence) item.get(1);
        CharSequence geshou = (CharSequence) item.get(2);
        // 更新界面
        TextView tv1 = (TextView) activity.findViewById(R.id.player_textView_gequ_w);
        TextView tv2 = (TextView) activity.findViewById(R.id.player_textView_geshou_w);
        tv1.setText(gequ);
        tv2.setText(geshou);
        // 保存歌曲id
        activity.saveInt("id", songId);
        // 播放歌曲
        String tempSongPath2 = MusicDatabase.getSongPath(songId);
        // No -1 check is made here because the id comes straight from the displayed list rather
        // than from a next or previous lookup.
        Intent intent2 = new Intent("kugoumusic.ACTION_CONTROL");
        intent2.putExtra("cmd", 0);
        intent2.putExtra("path", tempSongPath2);
        activity.sendBroadcast(intent2);
    }
}
