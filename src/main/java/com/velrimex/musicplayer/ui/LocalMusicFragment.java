/*
 * Shows every song in the library. onCreateView inflates the frame and adds the title bar and the
 * play-all bar into their holders. It wires back, search, menu and play-all to listeners that keep
 * a reference to this fragment. onResume loads the song ids with list code -3 and rebuilds the
 * list view and static adapter, so both are fresh each time the screen returns. The listeners read
 * and write this fragment's package fields (songIds, listView, popupWindow) and call
 * sendPlaybackCommand, which broadcasts control intents to the player.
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
import android.widget.PopupWindow;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

import java.util.ArrayList;

//显示所有歌曲的界面
public class LocalMusicFragment extends Fragment {
	/**
	 * Set by MenuClickListener each time the menu opens; PopupDismissListener closes it.
	 */
	PopupWindow popupWindow;
	ArrayList<String[]> playlists;
	ArrayList<Integer> songIds;// 所有歌曲的ID列表
	/**
	 * Static, so handlers can call notifyDataSetChanged without a fragment reference; onResume
	 * replaces it each time.
	 */
	public static BaseAdapter adapter;
	int pendingIndex;

	ListView listView;

	/**
	 * Looks the list up through the activity rather than this fragment's own view, and attaches
	 * new click and long-click handlers on every call.
	 */
	private void setupListView() {
		adapter = new SongListAdapter(this);
		listView = (ListView) getActivity().findViewById(
				R.id.localmusci_listview_musiclist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SongItemClickListener2(this));// listview设置单击事件
		listView.setOnItemLongClickListener(new SongLongClickListener(this));
		listView.setOnCreateContextMenuListener(this);
	}

	/**
	 * Maps a UI code to a broadcast: 4 sends cmd 1, and 5 sends cmd 0. Code 6 sends cmd 0 plus the
	 * path of the song id stored under "id" in the "music" preferences. Any other code sends
	 * nothing.
	 */
	final void sendPlaybackCommand(int command) {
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
			// With no stored id, -1 is passed on to getSongPath.
			int songIdInPlayer = getActivity().getSharedPreferences("music",
					Context.MODE_PRIVATE).getInt("id", -1);
			// 根据歌曲id取得歌曲路径
			String pathInPlayer = MusicDatabase.getSongPath(songIdInPlayer);
			Intent i6 = new Intent("kugoumusic.ACTION_CONTROL");
			i6.putExtra("cmd", 0);
			i6.putExtra("path", pathInPlayer);
			getActivity().sendBroadcast(i6);
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View frameLayout = inflater.inflate(
				R.layout.fragment_localmusic_listview, container, false);

		LinearLayout titleBar = (LinearLayout) frameLayout
				.findViewById(R.id.localmusic_linearlayout_titlebar);
		LinearLayout edit_l = (LinearLayout) frameLayout
				.findViewById(R.id.localmusic_linearlayout_editbar);

		// 给布局左侧导入标题和编辑模块布局
		LinearLayout included_title = (LinearLayout) inflater.inflate(
				R.layout.fragment_localmusic_title, null);
		LinearLayout included_edit_l = (LinearLayout) inflater.inflate(
				R.layout.fragment_localmusic_edit_l1, null);

		ImageButton back = (ImageButton) included_title
				.findViewById(R.id.title_imagebutton_back_l);
		back.setOnClickListener(new LocalMusicBackListener(this));

		included_edit_l.setOnClickListener(new PlayAllListener(this));

		ImageView search = (ImageView) included_title
				.findViewById(R.id.title_imagebutton_search_l);
		search.setOnClickListener(new LocalMusicSearchListener(this));

		ImageView menu = (ImageView) included_title
				.findViewById(R.id.title_imagebutton_menu_l);
		menu.setOnClickListener(new MenuClickListener(this));

		titleBar.addView(included_title);
		edit_l.addView(included_edit_l);

		return frameLayout;

	}

	public void onResume() {
		super.onResume();
		// -3 is the list code for this all-songs screen; PlayAllListener stores the same code
		// under "list".
		songIds = MusicDatabase.getSongIds(-3);
		setupListView();
	}

	
}
