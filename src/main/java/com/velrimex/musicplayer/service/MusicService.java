/*
 * Runs playback in the background: onCreate builds a PlaybackController that holds a new
 * MediaPlayer, prepares the accelerometer and registers the controller for control broadcasts.
 * attachPlayer puts an Equalizer and a Visualizer on a player's audio session and starts shake
 * detection. ShakeListener and VisualizerCaptureListener read and write this service's fields.
 * onDestroy stops playback, disables and releases the effects, releases the player and unregisters
 * the controller.
 */
package com.velrimex.musicplayer.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.IBinder;

import com.velrimex.musicplayer.receiver.PlaybackController;

public class MusicService extends Service
{
	PlaybackController playbackReceiver;
	public Equalizer equalizer;
	public Visualizer visualizer;
	private SensorManager sensorManager;
	private Sensor sensor;
	long lastShakeTime, lastSampleTime, now, sinceShake, sinceSample;
	private SensorEventListener shakeListener = new ShakeListener(this);

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients can start this service but cannot bind to it.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		playbackReceiver = new PlaybackController(this);
		
		//设置服务全局MediaPlayer，保存于playbackReceiver
		playbackReceiver.player = new MediaPlayer();
		playbackReceiver.state = 6;
		// Must run before stopEffects or registerSensor, which both use sensorManager.
		initSensor();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("kugoumusic.ACTION_CONTROL");
		registerReceiver(playbackReceiver, mIntentFilter);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		playbackReceiver.stop();
		stopEffects();
		if(equalizer != null)
			equalizer.release();
		if(visualizer != null)
			visualizer.release();
		if(playbackReceiver.player != null)
			playbackReceiver.player.release();
		unregisterReceiver(playbackReceiver);
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		// init runs on every start command, not only the first.
		playbackReceiver.init(getApplicationContext());
		// A start from MusicUpdateUtil carries its first command (cmd 8) on the intent.
		if(intent != null && intent.hasExtra("cmd"))
			playbackReceiver.onReceive(this, intent);
	}

	public void releaseEffects()
	{
		if(equalizer != null)
			equalizer.release();
		if(visualizer != null)
			visualizer.release();
	}
	
	public void stopEffects()
	{
		// Unregistering here also stops shake-triggered restarts until attachPlayer registers
		// again.
		sensorManager.unregisterListener(shakeListener);
		if(equalizer != null)
			equalizer.setEnabled(false);
		if(visualizer != null)
			visualizer.setEnabled(false);
	}
	
	public void enableEffects()
	{
		visualizer.setEnabled(true);
		equalizer.setEnabled(true);
	}
	
	public void attachPlayer(MediaPlayer mediaPlayer)
	{
		if(mediaPlayer != null)
		{
			equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
			visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
			// Captures are 512 bytes; the FFT listener reads its bins from them.
			visualizer.setCaptureSize(512);
			// The listener receives both waveform and FFT captures at half the maximum capture
			// rate.
			visualizer.setDataCaptureListener(new VisualizerCaptureListener(this), Visualizer.getMaxCaptureRate() / 2, true, true);
			enableEffects();
			registerSensor();
		}
	}
	
	public void initSensor()
	{
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	public void registerSensor()
	{
		sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_UI);
	}
}
