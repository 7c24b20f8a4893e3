/*
 * Long-pressing a song row shows a one-item menu; the choice goes to RemoveSongListener with that
 * row's position. SongListFragment attaches this only on playlist screens.
 */
package com.velrimex.musicplayer.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 添加删除歌单里歌曲的对话框事件实现类
 *
 */
class SongItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final SongListFragment fragment;
  
  SongItemLongClickListener(SongListFragment fragment) {
    this.fragment = fragment;
  }

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
	    long id) {
	  AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
	  builder.setTitle("更多功能");
	  String[] menu = new String[] { "从歌单中删除" }; 
	  builder.setItems(menu, new RemoveSongListener(this, position)).create().show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
