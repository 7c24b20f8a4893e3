/*
 * Click handler for the all-songs search icon; its onClick does nothing.
 */
package com.velrimex.musicplayer.ui;

import android.view.View;

class LocalMusicSearchListener implements View.OnClickListener {
  private final LocalMusicFragment fragment;
  
  LocalMusicSearchListener(LocalMusicFragment fragment) {
    this.fragment = fragment;
  }

	public void onClick(View v) {
	}

}
