/*
 * Back button on the all-songs screen: it pops the fragment back stack so the previous screen
 * shows again.
 */
package com.velrimex.musicplayer.ui;

import android.view.View;

class LocalMusicBackListener implements View.OnClickListener {
  private final LocalMusicFragment fragment;
  
  LocalMusicBackListener(LocalMusicFragment fragment) {
    this.fragment = fragment;
  }

	public void onClick(View v) {
	  // 系统会自动把该fragment弹出，这等同于点击手机的back按键
    fragment.getFragmentManager().popBackStack();
	}

}
