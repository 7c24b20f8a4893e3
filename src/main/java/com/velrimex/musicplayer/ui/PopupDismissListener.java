/*
 * Closes the menu popup stored on the fragment when the popup's background is tapped.
 */
package com.velrimex.musicplayer.ui;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
  private final MenuClickListener owner;
  PopupDismissListener(MenuClickListener owner) {
    this.owner = owner;
  }

	public void onClick(View v) {
	  owner.fragment.popupWindow.dismiss();   
	}

}
