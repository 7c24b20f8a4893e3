/*
 * Starts playback from the main screen's play button using the song id saved in the "music"
 * preferences. When no id is stored, it broadcasts command 15 and shows a toast. Otherwise it
 * resolves the id, saves it with list -3, and broadcasts command 0 with the song's file path.
 */
package com.velrimex.musicplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.velrimex.musicplayer.db.MusicDatabase;

//主界面播放按钮点击事件
class PlayButtonClickListener implements View.OnClickListener {
	
	final MainFragment fragment;
	
	PlayButtonClickListener(MainFragment mainfragment){
		fragment = mainfragment;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences sharedpreferences = fragment.getActivity().getSharedPreferences("music", Context.MODE_PRIVATE);
		
		// -1 is the default returned when the "id" key has never been written.
		int songId = sharedpreferences.getInt("id", -1);
		if (songId == -1) {
			Intent broadcast3 = new Intent("kugoumusic.ACTION_CONTROL");
			broadcast3.putExtra("cmd", 15);
			fragment.getActivity().sendBroadcast(broadcast3);
			Toast.makeText(fragment.getActivity(), "歌曲不存在", Toast.LENGTH_LONG).show();
		} else {
			SharedPreferences.Editor editor2 = sharedpreferences.edit();
			// The stored id is passed through findSongInList against list -3, and the list key is set
			// to -3 to match.
			int id = MusicDatabase.findSongInList(MusicDatabase.getSongIds(-3), songId);
			editor2.putInt("id", id);
			editor2.putInt("list", -3);
			// commit writes synchronously, so the id and list are stored before the command is
			// broadcast below.
			editor2.commit();
			String path = MusicDatabase.getSongPath(id);
			Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
			intent.putExtra("cmd", 0);
			intent.putExtra("path", path);
			fragment.getActivity().sendBroadcast(intent);
		}
	}
}
