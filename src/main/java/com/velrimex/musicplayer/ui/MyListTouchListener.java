/*
 * Highlights the second child label of the touched row while pressed and, on release, replaces the
 * main container with a new PlaylistFragment through MainFragment.switchFragment. The label turns
 * black again on release or cancel, and onTouch returns false.
 */
package com.velrimex.musicplayer.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.musicplayer.R;

//我的列表点击事件
class MyListTouchListener implements View.OnTouchListener {
	
	final MainFragment fragment;
	
	MyListTouchListener(MainFragment mainfragment){
		fragment = mainfragment;
	}
	
	public boolean onTouch(View view, MotionEvent motionevent) {
		LinearLayout linearlayout = (LinearLayout) view;
		TextView textview = (TextView) linearlayout.getChildAt(1);
		switch (motionevent.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			textview.setTextColor( fragment.getResources().getColor(R.color.white));
			break;

		case MotionEvent.ACTION_UP:
			FragmentTransaction fragmenttransaction = fragment.getFragmentManager().beginTransaction();
			Fragment playlistFragment = new PlaylistFragment();
			// ACTION_UP has no break, so it continues into ACTION_CANCEL and resets the label to
			// black after committing.
			MainFragment.switchFragment(fragmenttransaction, playlistFragment);
			
		case MotionEvent.ACTION_CANCEL:
			textview.setTextColor(fragment.getResources().getColor(R.color.black));
			break;
		}

		return false;
	}
}
