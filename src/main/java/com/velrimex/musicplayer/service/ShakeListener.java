/*
 * Restarts playback through the service's PlaybackController when the accelerometer reports a hard
 * shake; the throttling timestamps are kept on the service itself.
 */
package com.velrimex.musicplayer.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ShakeListener implements SensorEventListener
{
	final MusicService service;
	
	ShakeListener(MusicService service)
	{
		this.service = service;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy){}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		service.now = System.currentTimeMillis();
		service.sinceShake = service.now - service.lastShakeTime;
		service.sinceSample = service.now - service.lastSampleTime;
		
		// sample at most every 200 ms and react to at most one shake every 2 s
		if (service.sinceSample < 200 || service.sinceShake < 2000)
			return;
		
		service.lastSampleTime = service.now;
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Magnitude of acceleration including gravity; since it is never negative, the test fires
		// only above 20. Example: x=15, y=15, z=0 gives about 21.2 and triggers.
		double a = Math.sqrt(x * x + y * y + z * z);
		if(Math.abs(a - 10d) > 10d)
		{
			service.lastShakeTime = service.now;
			// Stops, prepares the same player again and plays it.
			service.playbackReceiver.stop();
			service.playbackReceiver.prepare(service.playbackReceiver.player);
			service.playbackReceiver.play();
		}
	}
}
