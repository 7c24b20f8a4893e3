/*
 * Handles the create-playlist dialog's cancel button by dismissing the dialog, so no playlist is
 * written.
 */
package com.velrimex.musicplayer.ui;

import android.content.DialogInterface;

class CreatePlaylistCancelListener implements DialogInterface.OnClickListener {
  private final CreatePlaylistListener parent;
  
  CreatePlaylistCancelListener(CreatePlaylistListener parent) {
    this.parent = parent;
  }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	  dialog.dismiss();
	}

}
