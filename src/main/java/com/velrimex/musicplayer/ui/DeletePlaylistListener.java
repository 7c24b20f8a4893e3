/*
 * Handles the choice made in a playlist's long-press menu. Item 0, the only one offered, deletes
 * that playlist by its id, then reloads and redraws the list.
 */
package com.velrimex.musicplayer.ui;

import android.content.DialogInterface;

import com.velrimex.musicplayer.db.MusicDatabase;

class DeletePlaylistListener implements DialogInterface.OnClickListener {
  private final PlaylistItemLongClickListener parent;
  private final int position;
  
  DeletePlaylistListener(PlaylistItemLongClickListener parent, 
                         int position) {
    this.parent = parent;
    this.position = position;
  }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	  switch (which) {
      // Entry [0] is the playlist id as text; the entry is picked by the long-pressed position,
      // which must still index playlists.
      case 0:
        //用歌单id来删除歌单
        MusicDatabase.deletePlaylist(Integer.parseInt(parent.fragment.playlists.get(position)[0]));
        //获得所有播放列表名
        parent.fragment.playlists = MusicDatabase.getPlaylists();
        PlaylistFragment.adapter.notifyDataSetChanged();
        break;
      default:
        break;
    }
    dialog.dismiss();
	}

}
