/*
 * Click handler for the playlist screen's search icon; its onClick does nothing.
 */
package com.velrimex.musicplayer.ui;

import android.view.View;

class PlaylistSearchListener implements View.OnClickListener {
  private final PlaylistFragment fragment;
  
  PlaylistSearchListener(PlaylistFragment fragment) {
    this.fragment = fragment;
  }
	public void onClick(View v) {
	}

}
