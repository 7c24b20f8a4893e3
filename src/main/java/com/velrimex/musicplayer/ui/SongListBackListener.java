/*
 * Back button on a song list screen: it pops the fragment back stack to return to the previous
 * screen.
 */
package com.velrimex.musicplayer.ui;

import android.view.View;

class SongListBackListener implements View.OnClickListener {
  private final SongListFragment fragment;
  
  SongListBackListener(SongListFragment fragment) {
    this.fragment = fragment;
  }

	public void onClick(View v) {
    fragment.getFragmentManager().popBackStack();
	}

}
