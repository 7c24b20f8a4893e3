/*
 * Draws the visualizer either as a waveform polyline or as FFT bars with falling peak caps, chosen
 * by the flag passed to setData with the latest data. Layout and paints are rebuilt from the
 * current size on every draw. Peak and bar levels persist between frames, so bars fall gradually
 * instead of jumping.
 */
package com.velrimex.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.velrimex.musicplayer.R;

public class VisualizerView extends View
{
	private int height;
	private int width;
	private int baseY;
	private Paint wavePaint = new Paint();
	private Paint barPaint = new Paint();
	private byte[] waveData = null;
	private byte[] fftData = null;
	/**
	 * Sized from the first FFT array received and kept across frames.
	 */
	private byte[] peakLevels = null;
	private byte[] barLevels = null;
	private int padding = 70, barGap = 2;
	private float usableWidth, waveHeight;
	private float[] line, rect = new float[4];
	private boolean wave;
	
	public VisualizerView(Context context)
	{
		super(context);
		setBackgroundResource(R.color.none);
	}
	
	public VisualizerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void updateLayout()
	{
		height = getHeight();
		width = getWidth();
		usableWidth = width - padding * 2;
		// Example: width 1080 gives usableWidth 940 and waveHeight 352.5; with height 800, baseY
		// is 223.
		waveHeight = 3f * usableWidth / 8f;
		baseY = (int) ((height - waveHeight) / 2);
		setBackgroundResource(R.color.none);
		barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		barPaint.setStrokeWidth(2);
		barPaint.setAntiAlias(true);
		wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		wavePaint.setStrokeWidth(2);
		wavePaint.setAntiAlias(true);
		Shader s = new LinearGradient(padding, baseY, usableWidth + padding, waveHeight + baseY,
				Color.RED, Color.YELLOW, Shader.TileMode.CLAMP);
		wavePaint.setShader(s);
	}
	
	public void setData(byte[] data, boolean isWaveData)
	{
		this.wave = isWaveData;
		if(isWaveData)
		{
			waveData = data;
		}
		else
		{
			fftData = data;
		}
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		updateLayout();
		if(wave)
		{
			if(waveData==null) return;
			line=new float[waveData.length*4];
			// Consecutive samples are joined by segments spread evenly across the usable width.
			for(int i=0;i<waveData.length-1;i++)
			{
				line[i*4]=padding+usableWidth*i/(waveData.length-1);
				line[i*4+1]=height/2+ (byte)(waveData[i]+128)*(waveHeight/2f)/128f;
				line[i*4+2]=padding+usableWidth*(i+1)/(waveData.length-1);
				line[i*4+3]=height/2+ (byte)(waveData[i+1]+128)*(waveHeight/2f)/128f;
			}
			canvas.drawLines(line, wavePaint);
		}
		else
		{
			if(fftData==null) return;
			if(peakLevels==null)
				peakLevels=new byte[fftData.length];
			if(barLevels==null)
				barLevels=new byte[fftData.length];
				for(int i=0;i<fftData.length;i++)
				{
					if(fftData[i]>peakLevels[i])
					{
						// Rounds down to a multiple of 3 with the peak one step above, at most
						// 127. For example, 20 gives bar 18 and peak 21.
						peakLevels[i]=(byte)Math.min(fftData[i]/3*3+3, Byte.MAX_VALUE);
						barLevels[i]=(byte)(fftData[i]/3*3);
					}
					else
					{
						if(peakLevels[i]>9)
							peakLevels[i]-=3;
						else peakLevels[i]=6;
						if(barLevels[i]>6)
							barLevels[i]-=6;
						else
							barLevels[i]=3;
					}
					// The green channel grows with the index, so colours run from red to yellow
					// across the bars.
					barPaint.setARGB(200, 255, i*255/fftData.length, 0);
					rect[0]=padding+barGap+ usableWidth*i/fftData.length ;
					// The peak cap is a strip 2 units tall at twice the peak level, scaled by
					// waveHeight/256 and measured up from height minus baseY.
					rect[1]=height-baseY-(peakLevels[i]*2-2)*waveHeight/256f;
					rect[2]=padding-barGap+ usableWidth*(i+1)/fftData.length;
					rect[3]=height-baseY-(peakLevels[i]*2-4)*waveHeight/256f;
					canvas.drawRect(rect[0], rect[1], rect[2], rect[3], barPaint);
					// The bar is drawn as segments: t steps 1, 3, 5 and so on up to barLevels*2/3,
					// each segment 2 units tall and topped at 3t; a bar of 18 gives six segments.
					for(int t=1;t<=barLevels[i]*2/3;t+=2)
					{
						rect[0]=padding+barGap+ usableWidth*i/fftData.length ;
						rect[1]=height-baseY-t*3*waveHeight/256f;
						rect[2]=padding-barGap+ usableWidth*(i+1)/fftData.length;
						rect[3]=height-baseY-(t*3-2)*waveHeight/256f;
						canvas.drawRect(rect[0], rect[1], rect[2], rect[3], barPaint);
					}
				}
		}
	}
}
