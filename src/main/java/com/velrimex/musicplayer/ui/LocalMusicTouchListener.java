/*
 * Turns the local-music label and the song-count label in the touched row white while pressed and
 * black on release or cancel. On release it also replaces the main container with a new
 * LocalMusicFragment through MainFragment.switchFragment. onTouch returns false, so the event is
 * never consumed.
 */
package com.velrimex.musicplayer.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velrimex.musicplayer.R;

//本地音乐点击事件
class LocalMusicTouchListener implements View.OnTouchListener {

	final MainFragment fragment;

	LocalMusicTouchListener(MainFragment mainfragment) {
		fragment = mainfragment;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		// Both labels are found by id inside the touched view rather than by child position, so
		// the title and the count are recoloured together.
		TextView textview = (TextView) view.findViewById(R.id.main_textview_localmusic);
		TextView textview1 = (TextView) view.findViewById(R.id.main_textview_summusic);
		switch (motionevent.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			textview.setTextColor(fragment.getResources().getColor(R.color.white));
			textview1.setTextColor(fragment.getResources().getColor(R.color.white));
			break;

		// ACTION_UP opens LocalMusicFragment, then falls through to ACTION_CANCEL so the labels turn
		// black again.
		case MotionEvent.ACTION_UP:
			FragmentTransaction fragmenttransaction = fragment.getFragmentManager().beginTransaction();
			Fragment localmusicfragment = new LocalMusicFragment();
			MainFragment.switchFragment(fragmenttransaction, localmusicfragment);

		case MotionEvent.ACTION_CANCEL:
			textview.setTextColor(fragment.getResources().getColor(R.color.black));
			textview1.setTextColor(fragment.getResources().getColor(R.color.black));
			break;
		}

		return false;
	}
}
