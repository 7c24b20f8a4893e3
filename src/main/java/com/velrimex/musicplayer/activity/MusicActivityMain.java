/*
 * Builds the main screen: MainFragment is added only on a fresh start, a PlayerStatusReceiver
 * holding this activity listens for player status broadcasts until onDestroy, and the menu, play,
 * song and singer controls get their listeners. When MusicService is not among the running
 * services, MusicUpdateUtil is run directly with an empty intent to start it. isForeground is true
 * only between onResume and onPause, and the menu dialog holds a single exit entry.
 */
package com.velrimex.musicplayer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.receiver.MusicUpdateUtil;
import com.velrimex.musicplayer.receiver.PlayerStatusReceiver;
import com.velrimex.musicplayer.service.MusicService;
import com.velrimex.musicplayer.ui.MainFragment;

import java.util.List;

/**
 * The launcher: shows MainFragment and the other lists above a bottom bar with the saved song,
 * and starts MusicService.
 */
public class MusicActivityMain extends Activity implements View.OnClickListener
{
	Dialog menuDialog;
	SeekBar seekBar;
	public boolean isForeground;
	PlayerStatusReceiver statusReceiver;

	/**
	 * Compares each running service's class name with the given name in a straight loop; an empty
	 * list or no match returns false.
	 */
	public static boolean isServiceRunning(List<ActivityManager.RunningServiceInfo> services, String className)
	{
		for(ActivityManager.RunningServiceInfo info : services)
			if(info.service.getClassName().equals(className))
				return true;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		seekBar = (SeekBar)findViewById(R.id.seekBar1);
		// After recreation the fragment manager restores MainFragment by itself, so adding it
		// again here would stack a second copy.
		if(savedInstanceState == null)
			getFragmentManager().beginTransaction().add(R.id.main_linearlayout_l, new MainFragment()).commit();
		statusReceiver = new PlayerStatusReceiver(this);
		// Registered in onCreate and removed only in onDestroy, so status updates keep arriving
		// while the activity is stopped.
		registerReceiver(statusReceiver, new IntentFilter("kugoumusic.ACTION_STATUS"));

		TextView exit = new TextView(this);
		exit.setText("退出");
		exit.setPadding(48, 32, 48, 32);
		exit.setOnClickListener(new ExitClickListener(this));
		menuDialog = new Dialog(this);
		menuDialog.setContentView(exit);
		findViewById(R.id.main_textview_menu).setOnClickListener(this);
		findViewById(R.id.imageview_play).setOnClickListener(new PlayCurrentListener(this));
		findViewById(R.id.main_textview_gequ).setOnClickListener(this);
		findViewById(R.id.main_textview_geshou).setOnClickListener(this);

		// Only the first 100 running services are checked.
		ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		// Without a "control" extra, MusicUpdateUtil only starts the service and restores the
		// saved song and position (cmd 8).
		if(!isServiceRunning(manager.getRunningServices(100), MusicService.class.getName()))
			new MusicUpdateUtil().onReceive(this, new Intent());
	}

	@Override
	public void onClick(View v)
	{
		// Every other view registered with this listener, the song and singer tabs, opens the
		// player screen.
		if(v.getId() == R.id.main_textview_menu)
			menuDialog.show();
		else
			startActivity(new Intent(this, MusicActivityPlay.class));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		isForeground = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isForeground = false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(statusReceiver);
	}
}
