/*
 * Builds the main screen and attaches a click listener to the play button and touch listeners to
 * the five entry rows, each holding this fragment. Those listeners open sub-screens through the
 * static switchFragment. onStart rewrites the song-count label every time the fragment becomes
 * visible.
 */
package com.velrimex.musicplayer.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

public class MainFragment extends Fragment {

	/**
	 * Shared by every entry listener, so each of them gets the same animations and back-stack
	 * behaviour; the caller passes in a transaction it has just begun.
	 */
	public static void switchFragment(FragmentTransaction transaction, Fragment fragment){
		transaction.setCustomAnimations(R.animator.click_enter, R.animator.click_exit,R.animator.back_enter, R.animator.back_exit);
		transaction.replace(R.id.main_linearlayout_l, fragment);
		// Keeping the replacement on the back stack lets Back pop it, and that pop runs the
		// back_enter and back_exit animations set above.
		transaction.addToBackStack(null);
		transaction.commit();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_main, container, false);
		((ImageButton)v.findViewById(R.id.main_imageview_play)).setOnClickListener(new PlayButtonClickListener(this));
		
		((LinearLayout)v.findViewById(R.id.main_linearlayout_localmusic)).setOnTouchListener(new LocalMusicTouchListener(this));
		
		((LinearLayout)v.findViewById(R.id.main_linearlayout_ilove)).setOnTouchListener(new ILoveTouchListener(this));
		
		((LinearLayout)v.findViewById(R.id.main_linearlayout_mylist)).setOnTouchListener(new MyListTouchListener(this));
		
		((LinearLayout)v.findViewById(R.id.main_linearlayout_download)).setOnTouchListener(new DownloadTouchListener(this));
		
		((LinearLayout)v.findViewById(R.id.main_linearlayout_lastplay)).setOnTouchListener(new RecentTouchListener(this));
		return v;
	}
	
	/**
	 * Runs on each return to this screen, so the count reflects deletions or scans made elsewhere;
	 * for example, 12 songs shows "12首". The label is looked up through the activity, not this
	 * fragment's own view.
	 */
	@Override
	public void onStart() {
		super.onStart();
		((TextView)getActivity().findViewById(R.id.main_textview_summusic)).setText(MusicDatabase.getSongCount() + "首");
	}
}
