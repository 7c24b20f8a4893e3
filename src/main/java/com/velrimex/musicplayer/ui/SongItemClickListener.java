/*
 * Plays the tapped song on a song list screen. It stores a list code for the screen's title in the
 * "music" preferences, plus the song id when it differs from the stored one. It then updates the
 * main screen's title and artist labels. A different song always starts with command 6; tapping
 * the current song instead picks a command from PlayerStatusReceiver.currentStatus.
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

/**
 * listview单击事件实现类
 *
 */
class SongItemClickListener implements AdapterView.OnItemClickListener {
  private final SongListFragment fragment;
  
  SongItemClickListener(SongListFragment fragment) {
    this.fragment = fragment;
  }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  // The last row is the count footer and has no song id.
	  if (position == parent.getCount() - 1) {
	    return;
	  }
    SharedPreferences sharedPreferences = fragment.getActivity()
    		.getSharedPreferences("music",	Context.MODE_MULTI_PROCESS);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // 根据不同的列表保存列表号到sharedpreferences里
    // 如果是我的歌单就要保存列表号（歌单名对应的id）到sharedpreferences里
    if (fragment.title.equals("我喜欢")) {
      editor.putInt("list", -2);// 保存列表号
    }
    else if (fragment.title.equals("最近播放")) {
      editor.putInt("list", -1);// 保存列表号
    }
    else if (fragment.title.equals("下载管理")) {
      editor.putInt("list", -4);// 保存列表号
    }
    else if (fragment.title.equals("我的歌单")) {
      // A playlist's list code is its own id; the fixed titles use -2, -1 and -4.
      editor.putInt("list", fragment.playlistId);
    }
    // A title matching none of the four cases leaves the stored list code unchanged.
    editor.commit();
    int songId = fragment.songIds.get(position);
    // 将点击的这首歌曲的id存到sharedpreferences里
    boolean otherSong = true;
    if (sharedPreferences.getInt("id", -1) != songId) {
      editor.putInt("id", songId);
      editor.commit();
    } else
      otherSong = false;
    ArrayList<Object> info = MusicDatabase.getSongInfo(songId);
    // 更改歌曲名和歌手名
    TextView gequ = (TextView) fragment.getActivity().findViewById(
    		R.id.main_textview_gequ);
    TextView geshou = (TextView) fragment.getActivity().findViewById(
    		R.id.main_textview_geshou);
    gequ.setText((String) info.get(1));
    geshou.setText((String) info.get(2));
    // 如果播放了列表里的其它歌曲，则变为播放命令
    if (otherSong) {
      // Command 6 reads back the "id" committed above. For the same song, currentStatus 4
      // sends command 4, currentStatus 6 sends 6, and anything else sends 5.
      fragment.sendPlaybackCommand(6);
    } else if (PlayerStatusReceiver.currentStatus == 4) {
      fragment.sendPlaybackCommand(4);
    } else if (PlayerStatusReceiver.currentStatus == 6) {
      fragment.sendPlaybackCommand(6);
    } else {
      fragment.sendPlaybackCommand(5);
    }
	}

}
