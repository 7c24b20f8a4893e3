/*
 * Handles a tap on a local song row. It stores list -3, saves the tapped id when it differs from
 * the stored one, and shows element 1 and element 2 of getSongInfo in the gequ and geshou views.
 * It then sends a playback command: 6 for a different song, otherwise one chosen from
 * PlayerStatusReceiver.currentStatus.
 */
package com.velrimex.musicplayer.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.receiver.PlayerStatusReceiver;

import java.util.ArrayList;

//音乐点击事件
class SongItemClickListener2 implements AdapterView.OnItemClickListener {
    final LocalMusicFragment fragment;

    SongItemClickListener2(LocalMusicFragment localmusicfragment) {
        fragment = localmusicfragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last position is the summary row added by SongListAdapter, so with 3 songs a tap at
        // position 3 does nothing.
        if (position != parent.getCount() - 1) {
            SharedPreferences preferences = fragment.getActivity().getSharedPreferences("music", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("list", -3);
            editor.commit();
            // The stored id is compared with the tapped id before anything overwrites it; equality
            // means the same song was tapped again.
            int songId = fragment.songIds.get(position);
            boolean otherSong = true;
            // same song as the current one: keep it and only toggle playback
            if (preferences.getInt("id", -1) == songId)
                otherSong = false;
            else {
                editor.putInt("id", songId);
                editor.commit();
            }
            ArrayList<Object> info = MusicDatabase.getSongInfo(songId);
            TextView gequ = (TextView) fragment.getActivity().findViewById(R.id.main_textview_gequ);
            TextView geshou = (TextView) fragment.getActivity().findViewById(R.id.main_textview_geshou);
            gequ.setText((CharSequence) info.get(1));
            geshou.setText((CharSequence) info.get(2));
            // For the same song, status 4 sends 4, status 6 sends 6, and any other status sends 5;
            // a different song always sends 6.
            if (otherSong)
                fragment.sendPlaybackCommand(6);
            else if (PlayerStatusReceiver.currentStatus == 4)
                fragment.sendPlaybackCommand(4);
            else if (PlayerStatusReceiver.currentStatus == 6)
                fragment.sendPlaybackCommand(6);
            else
                fragment.sendPlaybackCommand(5);
        }
    }
}
