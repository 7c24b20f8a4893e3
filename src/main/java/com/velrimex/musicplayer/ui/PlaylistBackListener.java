/*
 * Back button on the playlist screen: it pops the fragment back stack to return to the previous
 * screen.
 */
package com.velrimex.musicplayer.ui;

import android.view.View;

class PlaylistBackListener implements View.OnClickListener {
  private final PlaylistFragment fragment;
  
  PlaylistBackListener(PlaylistFragment fragment) {
    this.fragment = fragment;
  }
	public void onClick(View v) {
    // 系统会自动把该fragment弹出，这等同于点击手机的back按键
    fragment.getFragmentManager().popBackStack();
	}

}
