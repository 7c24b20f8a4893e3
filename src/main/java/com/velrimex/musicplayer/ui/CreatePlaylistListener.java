/*
 * Opens the create-playlist dialog when the create row is tapped. The dialog holds a single-line
 * text field; confirm hands that field to CreatePlaylistConfirmListener and cancel only closes the
 * dialog.
 */
package com.velrimex.musicplayer.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class CreatePlaylistListener implements View.OnClickListener {
  /**
   * Read by the confirm handler to replace the playlist list after an insert.
   */
  final PlaylistFragment fragment;
  
  CreatePlaylistListener(PlaylistFragment fragment) {
    this.fragment = fragment;
  }
	public void onClick(View v) {
    final EditText et = new EditText(fragment.getActivity());
    et.setSingleLine();
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
    builder.setTitle("创建歌单");
    builder.setView(et);
    builder.setPositiveButton("确定", new CreatePlaylistConfirmListener(this, et));
    builder.setNegativeButton("取消", new CreatePlaylistCancelListener(this));
    AlertDialog ad = builder.create();
    ad.show();
	}

}
