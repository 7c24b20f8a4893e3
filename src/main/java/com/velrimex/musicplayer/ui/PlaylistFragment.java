/*
 * Lists the user's playlists. onCreateView wires the back, search and create controls. onResume
 * reloads the playlists from the database and rebuilds the list view with a new static adapter,
 * whose item handlers open a playlist on tap and offer deletion on long press. The create and
 * delete dialog handlers put fresh data into playlists and call notifyDataSetChanged on the static
 * adapter.
 */
package com.velrimex.musicplayer.ui;

import android.app.Fragment;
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
 * 歌曲界面的歌单布局
 *
 */
public class PlaylistFragment extends Fragment {
	/**
	 * Each entry is a String array with [0] the id as text and [1] the name; the adapter and
	 * handlers share it.
	 */
	ArrayList<String[]> playlists;// 所有歌单列表
	public static BaseAdapter adapter;

	// 适配器类playlistAdapter的对象
	private void setupListView() {
		// Uses the same ListView id as SongListFragment, so it is looked up in this fragment's own
		// view.
		adapter = new PlaylistAdapter(this);
		// getView returns null before onCreateView has run, so this must only be called once the
		// view exists, as in onResume.
		ListView listView = (ListView) getView().findViewById(
				R.id.web_listview_music);
		listView.setAdapter(adapter);// 设置listView适配器
		// 设定listview的点击事件
		listView.setOnItemClickListener(new PlaylistItemClickListener(this));
		listView.setOnItemLongClickListener(new PlaylistItemLongClickListener(this));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 初始化并设置标题和返回键

		LinearLayout frameLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_playlist, container, false);
		ImageButton back = (ImageButton) frameLayout
				.findViewById(R.id.playlist_imagebutton_back_l);
		TextView title = (TextView) frameLayout
				.findViewById(R.id.playlist_textview_title_l);
		ImageView search = (ImageView) frameLayout.findViewById(R.id.playlist_imagebutton_search_l);
		LinearLayout create = (LinearLayout) frameLayout.findViewById(R.id.playlist_linearlayout_create);

		back.setOnClickListener(new PlaylistBackListener(this));
		title.setText("我的歌单");
		search.setOnClickListener(new PlaylistSearchListener(this));
		create.setOnClickListener(new CreatePlaylistListener(this));

		return frameLayout;

	}

	public void onResume() {
		super.onResume();
		// 查询数据库
		playlists = MusicDatabase.getPlaylists();
		// Must follow the reload, since the new adapter's row count reads playlists.
		setupListView();
	}

	
}
