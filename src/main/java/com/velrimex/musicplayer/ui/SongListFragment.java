/*
 * Shows one song list, chosen by its title: liked songs, recent plays, downloads or a user
 * playlist. The creator must call setTitle or setTitleAndPlaylist before the fragment is shown,
 * since onCreateView displays the title and onResume branches on it. Both values are saved and
 * restored when the system recreates the fragment. onResume loads songIds for the matching list
 * code and rebuilds the list with a new static adapter. After that, the click handlers write
 * playback state and call sendPlaybackCommand.
 */
package com.velrimex.musicplayer.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

import java.util.ArrayList;

/**
 * 我喜欢，最近播放，下载管理，我的歌单界面
 */
public class SongListFragment extends Fragment {
	/**
	 * onResume and RemoveSongListener replace it whole; the adapter reads it on every call.
	 */
	ArrayList<Integer> songIds;// 当前列表的歌曲ID
	String title;// 标题
	public static BaseAdapter adapter;
	/**
	 * Set only by setTitleAndPlaylist or restored state; for the other titles it stays 0.
	 */
	int playlistId;// 歌单id

	/**
	 * Looks the ListView up in this fragment's own view: PlaylistFragment's, with the same id, can
	 * still be in the activity while it animates out.
	 */
	private void setupListView() {
		adapter = new SongAdapter(this);
		ListView listView = (ListView) getView().findViewById(
				R.id.web_listview_music);
		listView.setAdapter(adapter);
		/** 设置listview长按事件，只有我的歌单才有长按事件，从歌单中删除该歌曲 **/
		if (title.equals("我的歌单")) {
			listView.setOnItemLongClickListener(new SongItemLongClickListener(this));
		}

		/** 设置listview点击事件，点击后播放该歌曲 **/
		listView.setOnItemClickListener(new SongItemClickListener(this));
	}

	/* 发送播放命令，播放哪首歌曲， 由Intent中cmd和path控制 */
	void sendPlaybackCommand(int command) {
		// Codes map as in LocalMusicFragment: 4 sends cmd 1, and 5 sends cmd 0. Code 6 sends cmd 0
		// with the path of the song whose id is stored under "id". Other codes send nothing.
		switch (command) {
		case 4:
			Intent i4 = new Intent("kugoumusic.ACTION_CONTROL");
			i4.putExtra("cmd", 1);
			getActivity().sendBroadcast(i4);
			break;
		case 5:
			Intent i5 = new Intent("kugoumusic.ACTION_CONTROL");
			i5.putExtra("cmd", 0);
			getActivity().sendBroadcast(i5);
			break;
		case 6:
			// Reads the id that SongItemClickListener commits just before, so that commit must
			// come first.
			int songIdInPlayer = getActivity().getSharedPreferences("music",
					Context.MODE_MULTI_PROCESS).getInt("id", -1);
			// 根据歌曲id取得歌曲路径
			String pathInPlayer = MusicDatabase.getSongPath(songIdInPlayer);
			Intent i6 = new Intent("kugoumusic.ACTION_CONTROL");
			i6.putExtra("cmd", 0);
			i6.putExtra("path", pathInPlayer);
			getActivity().sendBroadcast(i6);
			break;
		}
	}

	/**
	 * Used for the fixed lists; playlistId keeps whatever value it already has.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * playlistId must hold an integer as text, or parseInt throws NumberFormatException.
	 */
	public void setTitleAndPlaylist(String title, String playlistId) {
		this.title = title;
		this.playlistId = Integer.parseInt(playlistId);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment that the system recreates gets its title and playlist back from its state.
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("title");
			// getInt gives 0 when the key is absent.
			playlistId = savedInstanceState.getInt("playlistId");
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("title", title);
		outState.putInt("playlistId", playlistId);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 初始化并设置标题和返回键

		LinearLayout frameLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_four, container, false);
		ImageButton back = (ImageButton) frameLayout
				.findViewById(R.id.four_imagebutton_back_l);
		back.setOnClickListener(new SongListBackListener(this));
		TextView titleTextView = (TextView) frameLayout
				.findViewById(R.id.four_textview_title_l);

		titleTextView.setText(title);

		ImageView search = (ImageView) frameLayout
				.findViewById(R.id.four_imagebutton_search_l);
		search.setOnClickListener(new SongListSearchListener(this));

		return frameLayout;

	}

	public void onResume() {
		super.onResume();
		// 根据歌单名，点击不同的歌单，布局文件左侧对应地显示相应的列表
		if (title.equals("我喜欢")) {
			songIds = MusicDatabase.getSongIds(-2);
		} else if (title.equals("最近播放")) {
			songIds = MusicDatabase.getSongIds(-1);
		} else if (title.equals("下载管理")) {
			songIds = MusicDatabase.getSongIds(-4);
		} else if (title.equals("我的歌单")) {
			songIds = MusicDatabase.getSongIds(playlistId);
		}
		// Must follow loading songIds, since the new adapter's row count reads it.
		setupListView();
	}

	
}
