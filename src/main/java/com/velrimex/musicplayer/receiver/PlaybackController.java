/*
 * Drives the service's MediaPlayer: onReceive maps each command to prepare, play, pause, seek or
 * stop, and setState records the new state and broadcasts it to both the app's status receivers
 * and the widget. player must be assigned and init called before the first command, because init
 * sets the completion listener and setState needs the context. Status reporting runs on
 * PlaybackStatusThread objects; each start passes a new generation number, and stopStatusUpdates
 * raises it again.
 */
package com.velrimex.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.playback.PlaybackStatusThread;
import com.velrimex.musicplayer.service.MusicService;

import java.util.ArrayList;

/**
 * Carries out the kugoumusic.ACTION_CONTROL commands on the service's player: 0 play ("path") or
 * resume, 1 pause, 3 seek to "current", 8 load "path" at "current" (playing only when "flag"),
 * 15 stop. Every change of state is broadcast as 4 playing, 5 paused or 6 stopped.
 */
public class PlaybackController extends BroadcastReceiver
{
	final MusicService service;
	Context context;
	String path;
	public MediaPlayer player;
	/**
	 * Changes only through setState, except that a failed prepare sets 6 with no broadcast.
	 */
	public volatile int state;
	public volatile int generation;

	public PlaybackController(MusicService service)
	{
		this.service = service;
	}

	public void init(Context context)
	{
		this.context = context;
		player.setOnCompletionListener(new CompletionListenerOne(this));
	}

	@Override
	public void onReceive(Context c, Intent intent)
	{
		switch(intent.getIntExtra("cmd", -1))
		{
			case 0:
				// With a path the song is loaded and played from the start; without one only a
				// paused player resumes, and a stopped one stays stopped.
				if(intent.hasExtra("path"))
				{
					path = intent.getStringExtra("path");
					if(prepare(player))
					{
						play();
						startStatusUpdates();
					}
					else
						stop();
				}
				else if(state == 5)
					play();
				break;
			case 1:
				if(state == 4)
				{
					player.pause();
					setState(5);
				}
				break;
			case 3:
				// Skipped when stopped, since nothing is prepared then.
				if(state != 6)
					player.seekTo(intent.getIntExtra("current", 0));
				break;
			case 8:
				path = intent.getStringExtra("path");
				if(prepare(player))
				{
					player.seekTo(intent.getIntExtra("current", 0));
					// A loaded song is first reported paused, and play then reports 4 when "flag"
					// is set; a failed load leaves state 6 with no broadcast.
					setState(5);
					if(intent.getBooleanExtra("flag", false))
						play();
					startStatusUpdates();
				}
				break;
			case 15:
				stop();
				break;
		}
	}

	void setState(int state)
	{
		this.state = state;
		Intent intent = new Intent("kugoumusic.ACTION_STATUS");
		// setPackage keeps both broadcasts within this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra("status", state);
		context.sendBroadcast(intent);
		Intent w_intent = new Intent("kugoumusic.WIDGET_STATUS");
		w_intent.setPackage(context.getPackageName());
		w_intent.putExtra("status", state);
		context.sendBroadcast(w_intent);
	}

	/** Loads the current path into the player; false when it cannot be played. */
	public boolean prepare(MediaPlayer m)
	{
		try
		{
			m.reset();
			m.setDataSource(path);
			m.prepare();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// nothing is loaded now, so stop() need not stop the player
			state = 6;
			return false;
		}
	}

	public void play()
	{
		player.start();
		setState(4);
		// Every start, including a resume from pause, moves the song to the top of 最近播放.
		MusicDatabase.addRecent(path);
		service.releaseEffects();
		service.attachPlayer(player);
	}

	public void stop()
	{
		// After a failed prepare, state is already 6, so player.stop is skipped; setState still
		// broadcasts 6.
		if(state != 6)
			player.stop();
		setState(6);
		service.stopEffects();
	}

	/** Moves to the next song of the saved list ("playmode" 13: a random one) and plays it. */
	public void playNext(MediaPlayer m)
	{
		SharedPreferences sp = context.getSharedPreferences("music", Context.MODE_PRIVATE);
		ArrayList<Integer> ids = MusicDatabase.getSongIds(sp.getInt("list", -1));
		int id = sp.getInt("id", -1);
		// Playmode 13 picks at random; any other value takes the next song and wraps after the
		// last. An empty list gives id -1 and a null path.
		id = sp.getInt("playmode", -1) == 13 ? MusicDatabase.randomSong(ids, id) : MusicDatabase.nextSong(ids, id);
		// The new id is committed before loading, so readers of "id" see it even when the load
		// fails.
		sp.edit().putInt("id", id).commit();
		path = MusicDatabase.getSongPath(id);
		if(prepare(m))
			play();
		else
			stop();
	}

	public void startStatusUpdates()
	{
		// The pre-increment gives every new thread a number higher than any earlier one.
		new PlaybackStatusThread(this, context, ++generation).start();
	}

	public void stopStatusUpdates()
	{
		generation++;
	}
}
