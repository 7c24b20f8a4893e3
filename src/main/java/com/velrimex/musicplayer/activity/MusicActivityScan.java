/*
 * Holds the scan state that ScanStartListener, ScanThread and ScanCancelListener share across
 * threads; the fields are volatile so the worker's progress and the UI's cancel flag are seen by
 * the other thread.
 */
package com.velrimex.musicplayer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.velrimex.musicplayer.R;

/**
 * The scan screen: the start control runs a ScanThread over the device's storage, and the screen
 * follows its progress.
 */
public class MusicActivityScan extends Activity
{
	/**
	 * Cleared by ScanCancelListener; ScanThread checks it before each file.
	 */
	volatile boolean scanning;
	Handler handler;
	volatile int musicCount, progress;
	volatile String currentPath;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		findViewById(R.id.scan_textview_start).setOnClickListener(new ScanStartListener(this));
		findViewById(R.id.scan_textview_back).setOnClickListener(new ScanBackListener(this));
	}
}
