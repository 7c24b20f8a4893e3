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
		byte[] model = new byte[32];
		for(int i = 0; i < model.length; i++)
			model[i] = (byte)Math.hypot(bytes[(i+1)*2],bytes[(i+1)*2+1]);
			
			// Each capture sends its own broadcast. Waveform data uses a different extra name,
			// which lets the receiver choose by key.
			Intent intent = new Intent("kugoumusic.ACTION_VISUALIZER");
			intent.putExtra("visualizerfft", model);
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
