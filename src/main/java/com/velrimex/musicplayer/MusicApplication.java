/*
 * Runs MusicDatabase.open once at process start, so the static database handle exists before any
 * activity, service or receiver of the app queries it.
 */
package com.velrimex.musicplayer;

import android.app.Application;

import com.velrimex.musicplayer.db.MusicDatabase;

/**
 * Opens the song library once per process, so activities, the service and the widget's receivers
 * can all use it.
 */
public class MusicApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		MusicDatabase.open(this);
	}
}
