/*
 * Helpers for the Robolectric tests: they insert songs through MusicDatabase, write the same
 * "music" preferences the app reads, drain the main looper, and pick broadcasts out of the shadow
 * application. add returns the largest id, so songs must be added in the order the test relies on.
 * startedService takes the next service intent the shadow recorded, so it must follow code that
 * called startService.
 */
package com.velrimex.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Test data: songs in the library, the "music" preferences and the broadcasts sent. */
public class Songs
{
	/** Every file plays for a minute on Robolectric's media player. */
	public static void playable()
	{
		// MediaInfo(60000, 0) gives every data source a 60000 ms duration and no preparation
		// delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	public static String path(String singer, String title)
	{
		// Follows the scan's "singer - title.mp3" naming, e.g. "歌手甲 - 第一首.mp3" under external
		// storage.
		return Environment.getExternalStorageDirectory() + "/" + singer + " - " + title + ".mp3";
	}

	public static int add(String singer, String title)
	{
		MusicDatabase.addSong(title, singer, path(singer, title));
		// Ids ascend, so the last is the newest; a path already present returns the largest id
		// instead of its own.
		ArrayList<Integer> ids = MusicDatabase.getSongIds(-3);
		return ids.get(ids.size() - 1);
	}

	public static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("music", Context.MODE_PRIVATE);
	}

	public static void save(int id, int list)
	{
		prefs().edit().putInt("id", id).putInt("list", list).commit();
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Creates the service that the app asked for, from the intent it started, after the start has
	 * returned as on a device, and lets its status thread report once.
	 */
	public static ServiceController<MusicService> startedService() throws InterruptedException
	{
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// startCommand(0, 1) passes flags 0 and start id 1.
		ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
		idle();
		// A real sleep gives the background status thread time to run; idling before and after
		// drains the main looper on both sides.
		Thread.sleep(350);
		idle();
		return service;
	}

	/** The broadcasts sent with this action, oldest first. */
	public static List<Intent> sent(String action)
	{
		List<Intent> sent = new ArrayList<Intent>();
		for(Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if(action.equals(intent.getAction()))
				sent.add(intent);
		return sent;
	}

	public static Intent lastCommand()
	{
		List<Intent> sent = sent("kugoumusic.ACTION_CONTROL");
		// Null when no control broadcast has been sent yet.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1);
	}
}
