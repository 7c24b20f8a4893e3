/*
 * Handles the single item in a song's long-press menu on a playlist screen. It removes that song
 * from the playlist, reloads the song ids and redraws the list.
 */
package com.velrimex.musicplayer.ui;

import android.content.DialogInterface;

import com.velrimex.musicplayer.db.MusicDatabase;

class RemoveSongListener implements DialogInterface.OnClickListener {
  private final SongItemLongClickListener parent;
  private final int position;
  
  RemoveSongListener(SongItemLongClickListener parent, 
                     int position) {
    this.parent = parent;
    this.position = position;
  }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	  dialog.dismiss();
    // The song is found by the long-pressed position before songIds is replaced, so the position
    // must index the old list.
    MusicDatabase.removeSongFromPlaylist(parent.fragment.songIds.get(position),
    		parent.fragment.playlistId);                              
    //重新查询数据库，更新songIds
    parent.fragment.songIds = MusicDatabase.getSongIds(parent.fragment.playlistId);
    //有音乐被删除后，刷新列表
    SongListFragment.adapter.notifyDataSetChanged();
	}

}
