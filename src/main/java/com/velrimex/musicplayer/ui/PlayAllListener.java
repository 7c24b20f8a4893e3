/*
 * Handles the play-all bar on the all-songs screen. With no song id stored in the "music"
 * preferences, it broadcasts cmd 15 and shows a toast. Otherwise it stores the found id and list
 * code -3, asks the fragment to play through command 6, and scrolls the list to that song.
 */
package com.velrimex.musicplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.velrimex.musicplayer.db.MusicDatabase;

class PlayAllListener implements View.OnClickListener {
  private final LocalMusicFragment fragment;
  
  PlayAllListener(LocalMusicFragment fragment) {
    this.fragment = fragment;
  }

	public void onClick(View v) {
    SharedPreferences sharedPreferences = fragment.getActivity()
        .getSharedPreferences("music", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    int songId = sharedPreferences.getInt("id", -1);
    // 如果歌曲不存在
    if (songId == -1) {
      Intent i = new Intent("kugoumusic.ACTION_CONTROL");
      i.putExtra("cmd", 15);
      fragment.getActivity().sendBroadcast(i);
      Toast.makeText(fragment.getActivity(), "歌曲不存在", Toast.LENGTH_LONG).show();
    } else {
      int id = MusicDatabase.findSongInList(fragment.songIds, songId);
      editor.putInt("id", id);
      editor.putInt("list", -3);
      // commit writes synchronously, so command 6 below reads back the new "id".
      editor.commit();
      fragment.sendPlaybackCommand(6);
      // 在列表中定位到该歌曲
      for (int i = 0; i < fragment.songIds.size(); i++)
        if (fragment.songIds.get(i) == id) {
          fragment.listView.setSelection(i);
        }
    }
	}

}
