/*
 * Opens a tapped playlist as a SongListFragment carrying that playlist's id.
 */
package com.velrimex.musicplayer.ui;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
  private final PlaylistFragment fragment;
  
  PlaylistItemClickListener(PlaylistFragment fragment) {
    this.fragment = fragment;
  }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  // The last row is the count footer, which has no playlists entry, so indexing playlists
	  // there would go past the end.
	  if (position == parent.getCount() - 1) {
	    return;
	  }
    // 点击歌单后到该歌单的歌曲列表界面
    FragmentTransaction transaction = fragment.getFragmentManager()
        .beginTransaction();

    SongListFragment songListFragment = new SongListFragment();
    // The id text must parse as an integer, as setTitleAndPlaylist requires.
    songListFragment.setTitleAndPlaylist("我的歌单", fragment.playlists.get(position)[0]);// 设置该歌单名和歌单id
    MainFragment.switchFragment(transaction, songListFragment);

	}

}
