/*
 * Draws nine centred lyric lines that follow playback and lets the user drag them to seek.
 * setLyric loads entries of the form {minutes, seconds, text}. setProgress stores the position and
 * asks for a redraw. Each onDraw recomputes the layout, finds the current line and fills the
 * window around it. A touch stops automatic redraws, a drag moves the position, and release
 * broadcasts control command 3 with the new position.
 */
package com.velrimex.musicplayer.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

import java.util.ArrayList;

public class LyricView extends View
{
	private int width, height, duration, currentPosition;
	private ArrayList<String[]> lyrics;
	private String[] lyricLines;
	private Paint paint = new Paint();
	/**
	 * Pixel sizes; lineHeight, topOffset, pixelsPerSecond and both text sizes are recomputed from
	 * the view height on every draw.
	 */
	private int lineHeight, smallTs = 24, largeTs = 34, topOffset, textOffset = 30, pixelsPerSecond, lineDivisor = 80;
	private int visibleLines = 9, sidePadding = 70;
	private int alphaStep, dragStartY, dragStartPosition;
	private boolean autoScroll = true;
	Context context;
	
	public LyricView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		setBackgroundResource(R.color.none);
	}
	
	public String formatTime(int msec)
	{
		int sec = msec / 1000;
		int min = sec / 60;
		int sec1 = sec % 60;
		return min + ":" + (sec1 > 9 ? sec1 : "0"+sec1);
	}
	
	public void updateLayout()
	{
		height = getHeight();
		width = getWidth();
		// Example: height 1100 gives lineHeight 100, topOffset (1100-900)/2+25 = 125, text sizes
		// 60 and 85, and pixelsPerSecond 13.
		lineHeight = height / (visibleLines + 2);
		topOffset = (height - visibleLines * lineHeight) / 2;
		pixelsPerSecond = height / lineDivisor;
		smallTs = (int)(lineHeight * 0.6);
		largeTs = (int)(lineHeight * 0.85);
		topOffset += lineHeight / 4;
	}
	
	public void setProgress(int progress, int duration)
	{
		currentPosition = progress;
		this.duration = duration;
		// During a drag the position is still stored, but no redraw is requested.
		if(autoScroll)
			invalidate();
	}
	
	/**
	 * Returns 0 when the position is before the first line or falls in no range; lyrics must be
	 * non-null.
	 */
	public int currentLineIndex()
	{
		int currentLine = 0;
		for(int i = 0; i < lyrics.size(); i++)
		{
			String currentLyric[] = lyrics.get(i);
			int b1 = Integer.parseInt(currentLyric[0]);
			int b2 = Integer.parseInt(currentLyric[1]);
			int begin = (b1 * 60 + b2) * 1000;
			int end;
			String nextLyric[] = new String[]{"", "", ""};
			if(i != lyrics.size() - 1)
			{
				nextLyric = lyrics.get(i + 1);
				b1 = Integer.parseInt(nextLyric[0]);
				b2 = Integer.parseInt(nextLyric[1]);
				end = (b1 * 60 + b2) * 1000;
			}
			else
			{
				end = duration;
			}
			if(currentPosition < (Integer.parseInt(lyrics.get(0)[0]) * 60 + Integer.parseInt(lyrics.get(0)[1])) * 1000)
			{
				currentLine = 0;
				break;
			}
			if(currentPosition > begin && currentPosition < end)
			{
				currentLine = i;
				break;
			}
		}
		return currentLine;
	}
	
	public void updateLines()
	{
		lyricLines = new String[visibleLines];
		int l = lyricLines.length;
		if(lyrics == null)
		{
			for(int i = 0; i < l; i++)
			{
				if(i == l / 2)
					lyricLines[i] = "乐耳音乐";
				else
					lyricLines[i] = "";
			}
			return;
		}
		int start = currentLineIndex() - l / 2; 
		for(int i = 0; i < l; i++)
		{
			try
			{
				lyricLines[i] = lyrics.get(start)[2];
			}
			catch(Exception e)
			{
				lyricLines[i] = "";
			}
			start++;
		}
	}
	
	public int getCurrent()
	{
		return currentPosition;
	}
	
	public int getDuration()
	{
		return duration;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		updateLayout();
		updateLines();
		paint.setAntiAlias(true);
		int centerX = width / 2;
		int l = lyricLines.length;
		// With 9 lines alphaStep is 50, so alpha rises 90, 140, 190, 240 towards the centre and
		// falls the same way below it.
		alphaStep = 200 / (l / 2);
		canvas.save();
		canvas.clipRect(sidePadding, 0, width - sidePadding, height);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.STROKE);
		for(int i = 0; i < l; i++)
		{
			int y = textOffset + topOffset + lineHeight * i;
			if(i < l / 2)
			{
				paint.setColor(Color.WHITE);
				paint.setTextSize(smallTs);
				paint.setAlpha(40 + alphaStep * (i + 1));
				canvas.drawText(lyricLines[i], centerX, y, paint);
			}
			else if(i == l / 2)
			{
				paint.setColor(Color.YELLOW);
				paint.setTextSize(largeTs);
				paint.setAlpha(255);
				canvas.drawText(lyricLines[i], centerX, y, paint);
			}
			else
			{
				paint.setColor(Color.WHITE);
				paint.setTextSize(smallTs);
				paint.setAlpha(40 + alphaStep * (l - i));
				canvas.drawText(lyricLines[i], centerX, y, paint);
			}
		}
		canvas.restore();
		// During a drag, a marker line across the middle and a time label show the target
		// position.
		if(!autoScroll)
		{
			paint.setColor(Color.BLACK);
			paint.setAlpha(200);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawRect(sidePadding / 3, height / 2 - 40, sidePadding / 3 + 60, height / 2, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.YELLOW);
			paint.setStrokeWidth(3f);
			paint.setAlpha(255);
			canvas.drawLine(sidePadding / 3, height / 2, width - sidePadding / 3, height / 2, paint);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(20f);
			paint.setStrokeWidth(0f);
			canvas.drawText(formatTime(currentPosition), sidePadding / 3 + 30, height / 2 - 10, paint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int y = (int)event.getY();
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				dragStartY = y;
				autoScroll = false;
				dragStartPosition = currentPosition;
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging up moves forward: with pixelsPerSecond 13, moving 26 px up adds 2000
				// ms; the result is clamped to between 0 and duration minus 1000.
				currentPosition = dragStartPosition - (y - dragStartY) * 1000 / pixelsPerSecond; 
				if(currentPosition > duration - 1000) currentPosition = duration - 1000;
				if(currentPosition < 0) currentPosition = 0;
				break;
			case MotionEvent.ACTION_UP:
				dragStartY = 0;
				autoScroll = true;
				// Without a known duration, release sends no seek command.
				if(duration == 0)
					break;
				Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
				intent.putExtra("cmd", 3);
				intent.putExtra("current", currentPosition);
				context.sendBroadcast(intent);
				break;
		}
		invalidate();
		return super.onTouchEvent(event);
	}
	
	public void setLyric(int id)
	{
		// A null result makes updateLines show only the placeholder in the centre slot.
		lyrics = MusicDatabase.parseLyrics(MusicDatabase.getLyricPath(id));
	}
}
