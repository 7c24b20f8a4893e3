/*
 * Long-pressing a playlist row shows a one-item menu; the choice goes to DeletePlaylistListener
 * with that row's position.
 */
package com.velrimex.musicplayer.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class PlaylistItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final PlaylistFragment fragment;
  
  PlaylistItemLongClickListener(PlaylistFragment fragment) {
    this.fragment = fragment;
  }

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
	    long id) {
	  AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
	  builder.setTitle("更多功能");
	  String[] menu = new String[] { "删除歌单" }; 
	  builder.setItems(menu, new DeletePlaylistListener(this, position)).create().show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
