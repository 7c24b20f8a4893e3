/*
 * Passes visualizer broadcasts to the play activity's visualizerView while enabled; the wave flag
 * picks which extra is read and also tells the view how to draw the data.
 */
package com.velrimex.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrimex.musicplayer.activity.MusicActivityPlay;

public class VisualizerReceiver extends BroadcastReceiver
{
	byte[] data;
	public boolean enabled, wave;
	MusicActivityPlay activity;
	
	/**
	 * This constructor leaves enabled false, so onReceive does nothing for such an instance.
	 */
	public VisualizerReceiver()
	{
		
	}
	
	public VisualizerReceiver(MusicActivityPlay activity)
	{
		this.activity = activity;
		enabled = false;
		wave = false;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(enabled)
		{
			if(wave)
			{
				data = intent.getByteArrayExtra("visualizerwave");
				// A broadcast that carries only the other kind of data yields null here and is
				// dropped.
				if(data != null)
					activity.visualizerView.setData(data, wave);
			}
			else
			{
				data = intent.getByteArrayExtra("visualizerfft");
				if(data != null)
					activity.visualizerView.setData(data, wave);
			}
		}
	}
}
