/*
 * Handles a tap in the playlist picker. It closes the dialog, takes the playlist id from element
 * [0] of the tapped entry, and adds the song at pendingIndex (set by the long press) to that
 * playlist.
 */
package com.velrimex.musicplayer.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velrimex.musicplayer.db.MusicDatabase;

class PlaylistItemClickListener2 implements AdapterView.OnItemClickListener {
    final PlaylistMenuClickListener owner;
    final AlertDialog dialog;


    PlaylistItemClickListener2(PlaylistMenuClickListener playlistmenuclicklistener, AlertDialog alertdialog) {
        owner = playlistmenuclicklistener;
        dialog = alertdialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.cancel();
        // Element [0] is parsed as an int, so a non-numeric id would throw NumberFormatException.
        int playlistId = Integer.parseInt(owner.owner.fragment.playlists.get(position)[0]);
        int songId = owner.owner.fragment.songIds.get(owner.owner.fragment.pendingIndex);
        MusicDatabase.addToPlaylist(songId, playlistId);
    }

}
