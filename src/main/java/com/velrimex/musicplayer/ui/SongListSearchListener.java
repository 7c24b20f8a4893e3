/*
 * Click handler for a song list screen's search icon; its onClick does nothing.
 */
package com.velrimex.musicplayer.ui;

import android.view.View;

class SongListSearchListener implements View.OnClickListener {
  private final SongListFragment fragment;
  
  SongListSearchListener(SongListFragment fragment) {
    this.fragment = fragment;
  }

	public void onClick(View v) {
	}

}
