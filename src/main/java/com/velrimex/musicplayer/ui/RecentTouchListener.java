/*
 * Touch handler for the recent-plays button. Its label turns white while pressed; on release it
 * opens a SongListFragment titled for recent plays and sets the label back to black.
 */
package com.velrimex.musicplayer.ui;

import android.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.musicplayer.R;

class RecentTouchListener implements View.OnTouchListener {

	private final MainFragment fragment;

	RecentTouchListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Expects a LinearLayout whose child 1 is a TextView; any other view throws
		// ClassCastException.
		LinearLayout button = (LinearLayout) v;
		// 获得linearlayout的第二个子项，即textview
		TextView textView = (TextView) button.getChildAt(1);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			textView.setTextColor(fragment.getResources().getColor(R.color.white));
			break;
		case MotionEvent.ACTION_UP:
			// 打开最近播放界面
			FragmentTransaction transaction = fragment.getFragmentManager()
					.beginTransaction();

			SongListFragment songListFragment = new SongListFragment();

			songListFragment.setTitle("最近播放");
			MainFragment.switchFragment(transaction, songListFragment);
			// 抬起后继续执行取消时的处理，恢复文字颜色
		case MotionEvent.ACTION_CANCEL:
			textView.setTextColor(fragment.getResources().getColor(
					R.color.black));
			break;

		default:
			break;
		}
		// Returning false leaves the event to the view's own handling, such as click listeners.
		return false;
	}

}
