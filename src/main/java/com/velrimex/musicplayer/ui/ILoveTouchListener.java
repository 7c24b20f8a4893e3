/*
 * Highlights the second child label of the touched row while pressed and, on release, opens a
 * SongListFragment titled "我喜欢" through MainFragment.switchFragment. The label turns black again
 * on release or cancel, and onTouch returns false, so it never consumes the event.
 */
package com.velrimex.musicplayer.ui;

import android.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.musicplayer.R;

//我喜欢点击事件
class ILoveTouchListener implements View.OnTouchListener {
	
	final MainFragment fragment;
	
	ILoveTouchListener(MainFragment mainfragment){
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
			SongListFragment songlistfragment = new SongListFragment();
			songlistfragment.setTitle("我喜欢");
			// ACTION_UP has no break, so it continues into ACTION_CANCEL and resets the label to
			// black once the transaction is committed.
			MainFragment.switchFragment(fragmenttransaction, songlistfragment);
			
		case MotionEvent.ACTION_CANCEL:
			textview.setTextColor(fragment.getResources().getColor(R.color.black));
			break;
		}

		return false;
	}
}
