/*
 * Handles the create-playlist dialog's confirm button: it saves the typed text as a new playlist,
 * then reloads the fragment's playlists and redraws the list.
 */
package com.velrimex.musicplayer.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velrimex.musicplayer.db.MusicDatabase;

class CreatePlaylistConfirmListener implements DialogInterface.OnClickListener {
  private final CreatePlaylistListener parent;
  private final EditText et;
  
  CreatePlaylistConfirmListener(CreatePlaylistListener parent, 
                                EditText et) {
    this.parent = parent;
    this.et = et;
  }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	  dialog.dismiss();
    String playlistName = et.getText().toString();
    // The text goes to the database as typed, with no trimming or check for an empty field.
    MusicDatabase.createPlaylist(playlistName);
    //获得所有播放列表名
    parent.fragment.playlists = MusicDatabase.getPlaylists();
    // The adapter reads fragment.playlists on every call, so the list must be replaced before this
    // notify.
    PlaylistFragment.adapter.notifyDataSetChanged();
	}

}
