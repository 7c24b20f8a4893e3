/*
 * Turns visualizer captures into broadcasts for VisualizerReceiver, with FFT magnitudes under one
 * extra and the raw waveform under another.
 */
package com.velrimex.musicplayer.service;

import android.content.Intent;
import android.media.audiofx.Visualizer;

class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener
{
	final MusicService service;
	
	VisualizerCaptureListener(MusicService service)
	{
		this.service = service;
	}

	@Override
	public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate)
	{
		// magnitudes of the first 32 frequency bins, skipping the DC component
		byte[] magnitudes = new byte[32];
		for(int i = 0; i < magnitudes.length; i++)
			magnitudes[i] = (byte)Math.hypot(bytes[(i+1)*2],bytes[(i+1)*2+1]);
			
			Intent intent = new Intent("kugoumusic.ACTION_VISUALIZER");
			intent.putExtra("visualizerfft", magnitudes);
			service.sendBroadcast(intent);
	}

	@Override
	public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate)
	{
		Intent intent = new Intent("kugoumusic.ACTION_VISUALIZER");
		intent.putExtra("visualizerwave", bytes);
		service.sendBroadcast(intent);
	}
}
