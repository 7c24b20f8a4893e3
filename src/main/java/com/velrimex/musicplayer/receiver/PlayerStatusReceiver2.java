/*
 * Updates the full player screen from status broadcasts. Each broadcast reads the current song id
 * from shared preferences, refreshes the title, artist and like icon, and then branches on the
 * "status" extra. Status 7 carries duration and position, which drive the seek bar, the time
 * labels, the LyricView and a two-line lyric display. The last status among 4, 5 and 6 is kept in
 * the static playState and copied into PlayerStatusReceiver.currentStatus. After every broadcast,
 * playState decides whether the pause icon and lyric lines or the play icon and default text are
 * shown.
 */
package com.velrimex.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.activity.MusicActivityPlay;
import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.view.LyricView;

import java.util.ArrayList;

public class PlayerStatusReceiver2 extends BroadcastReceiver
{
	MusicActivityPlay activity;
	/**
	 * Id of the song whose lyrics are loaded; the activity constructor sets -1 so that the first
	 * progress broadcast always loads them.
	 */
	int lastSongId;
	/**
	 * Entries of the form {minutes, seconds, text} as read below; null when the song has no
	 * lyrics.
	 */
	ArrayList<String[]> lyrics;
	/**
	 * Static, so every instance shares it; it starts at 6, which shows the play icon and default
	 * text until a status 4 arrives.
	 */
	public static int playState = 6;
	/**
	 * When false, status 7 broadcasts are skipped, so the seek bar, times and lyrics stay as they
	 * are.
	 */
	public boolean enabled = true;
	
	int duration = 0;
	int currentPosition = 0;
	
	public PlayerStatusReceiver2()
	{
		
	}
	
	public PlayerStatusReceiver2(MusicActivityPlay activity)
	{
		this.activity = activity;
		lastSongId = -1;
	}
	
	/**
	 * Truncates to whole seconds and pads the seconds to two digits, e.g. 65432 ms is 65 s, giving
	 * "1:05".
	 */
	public String formatTime(int msec)
	{
		int sec = msec / 1000;
		int min = sec / 60;
		int sec1 = sec % 60;
		return min + ":" + (sec1 > 9 ? sec1 : "0"+sec1);
	}

	@Override
    public void onReceive(Context context, Intent intent)
    {
		int status = intent.getIntExtra("status", -1);
		ImageView playButton = (ImageView)activity.findViewById(R.id.player_iv_play);
		TextView tv1 = (TextView)activity.findViewById(R.id.player_textview_above);
		TextView tv2 = (TextView)activity.findViewById(R.id.player_textview_below);
		final LyricView lyricView = (LyricView)activity.findViewById(R.id.lyricview);
		SharedPreferences preferences = activity.getSharedPreferences("music", Context.MODE_MULTI_PROCESS);
		// -1 when no id is stored.
		int songId = preferences.getInt("id", -1);
		
		//更新歌名、歌手为当前播放歌曲
		try
		{
			TextView tv3 = (TextView)activity.findViewById(R.id.player_textView_gequ_w);
			TextView tv4 = (TextView)activity.findViewById(R.id.player_textView_geshou_w);
			tv3.setText((CharSequence)MusicDatabase.getSongInfo(songId).get(1));
			tv4.setText((CharSequence)MusicDatabase.getSongInfo(songId).get(2));
			ImageView likeButton = (ImageView)activity.findViewById(R.id.player_imageView_like_w);
			if(MusicDatabase.isLiked(songId))
			{
				likeButton.setImageResource(R.drawable.player_liked_w);
				activity.liked = true;
			}
			else
			{
				likeButton.setImageResource(R.drawable.player_like_w);
				activity.liked = false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		ArrayList<Object> song = MusicDatabase.getSongInfo(songId);
		String title = (String)song.get(1);
		String artist = (String)song.get(2);
		// Status values other than 4 to 7 skip the switch but still refresh the play button below.
		switch(status)
		{
			case 4:
				playState = status;
				PlayerStatusReceiver.currentStatus = status;
				tv1.setText(title);
				tv2.setText(artist);
				break;
			case 5:
				playState = status;
				PlayerStatusReceiver.currentStatus = status;
				break;
			case 6:
				playState = status;
				PlayerStatusReceiver.currentStatus = status;
				try
				{
					TextView tv3 = (TextView)activity.findViewById(R.id.player_textView_gequ_w);
					TextView tv4 = (TextView)activity.findViewById(R.id.player_textView_geshou_w);
					tv3.setText("乐耳音乐");
					tv4.setText("乐耳好声音");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 7:
				if(enabled)
				{
					SeekBar sb = (SeekBar)activity.findViewById(R.id.player_seekBar_w);
					duration = intent.getIntExtra("duration", 0);
					currentPosition = intent.getIntExtra("current", 0);
					sb.setMax(duration);
					sb.setProgress(currentPosition);
					TextView tv4 = (TextView)activity.findViewById(R.id.play_textView_time_current);
					TextView tv5 = (TextView)activity.findViewById(R.id.play_textView_time_duration);
					tv4.setText(formatTime(currentPosition));
					tv5.setText(formatTime(duration));
					// Lyrics are reloaded only when the stored song id changes, not on every
					// progress tick.
					if(songId != lastSongId)
					{
						lastSongId = songId;
						lyrics = MusicDatabase.parseLyrics(MusicDatabase.getLyricPath(songId));
						tv1.setText(title);
						tv2.setText(artist);
						lyricView.setLyric(songId);
					}
					lyricView.setProgress(currentPosition, duration);
					if(lyrics == null)
					{
						tv1.setText("当前歌曲没有歌词");
						tv2.setText("");
					}
					else
					{
						if(lyrics.size() == 1)
						{
							tv1.setText(title);
							tv2.setText(artist);
						}
						// Example: the entry {"1","05",...} begins at 65000 ms and ends where the
						// next entry begins, or at duration for the last entry; the first entry
						// whose range holds the position is shown.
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
							if(currentPosition > begin && currentPosition < end)
							{
								// Even-indexed lines go in the upper view and odd ones in the
								// lower, so consecutive lines alternate places; the current line
								// is green and the next one white, or empty after the last line.
								if(i % 2 == 0)
								{
									tv1.setText(currentLyric[2]);
									tv1.setTextColor(Color.GREEN);
									tv2.setText(nextLyric[2]);
									tv2.setTextColor(Color.WHITE);
								}
								else
								{
									tv2.setText(currentLyric[2]);
									tv2.setTextColor(Color.GREEN);
									tv1.setText(nextLyric[2]);
									tv1.setTextColor(Color.WHITE);
								}
								break;
							}
						}
					}
				}
				break;
		}
		// Only playState 4 shows the pause drawable and the two lyric lines; every other state
		// shows the default text instead.
		if(playState == 4)
		{
			playButton.setImageResource(R.drawable.player_pause_w);
			activity.findViewById(R.id.player_textview_default).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.player_textview_above).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.player_textview_below).setVisibility(View.VISIBLE);
		}
		else
		{
			playButton.setImageResource(R.drawable.player_play_w);
			activity.findViewById(R.id.player_textview_default).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.player_textview_above).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.player_textview_below).setVisibility(View.INVISIBLE);
		}
    }
}
