/*
 * Drives the scan screen from start to finish. Files are planted in emulated external storage
 * before each test, the start button launches the scan, and scan() polls until the completion view
 * appears, then returns the count the screen reports. The counts are checked against
 * MusicDatabase, including a second scan in a fresh activity and a cancel made while the database
 * is held.
 */
package com.velrimex.musicplayer.db;

import static org.junit.Assert.*;

import android.os.Environment;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.Songs;
import com.velrimex.musicplayer.activity.MusicActivityScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScanTest
{
	ActivityController<MusicActivityScan> controller;
	MusicActivityScan activity;

	@Before
	public void makeFiles() throws IOException
	{
		// Only the two mp3 files under Music/new and the top-level one are music: the uppercase
		// .MP3 must still count and the jpg must not.
		File music = new File(Environment.getExternalStorageDirectory(), "Music/new");
		music.mkdirs();
		new File(music, "歌手 - 歌名.mp3").createNewFile();
		new File(music, "只有歌名.MP3").createNewFile();
		new File(music, "封面.jpg").createNewFile();
		new File(Environment.getExternalStorageDirectory(), "顶层 - 歌.mp3").createNewFile();
		controller = Robolectric.buildActivity(MusicActivityScan.class).setup();
		activity = controller.get();
	}

	@After
	public void close()
	{
		controller.pause().stop().destroy();
	}

	/** Runs a scan and waits for the result screen. */
	String scan() throws InterruptedException
	{
		activity.findViewById(R.id.scan_textview_start).performClick();
		// Polls at most 250 times at 20 ms each, about five seconds, until the completion view
		// exists.
		for(int i = 0; i < 250 && activity.findViewById(R.id.scan_textview_complete) == null; i++)
		{
			Thread.sleep(20);
			Songs.idle();
		}
		return ((TextView)activity.findViewById(R.id.scan_textview_musicsum2)).getText().toString();
	}

	@Test
	public void scanFindsMusicFilesOnce() throws InterruptedException
	{
		assertEquals("3", scan());
		assertEquals(3, MusicDatabase.getSongCount());
		Set<String> songs = new HashSet<String>();
		for(int id : MusicDatabase.getSongIds(-3))
			songs.add(MusicDatabase.getSongInfo(id).get(2) + "-" + MusicDatabase.getSongInfo(id).get(1));
		// A file name without " - " takes its whole name as the title and 未知歌手 as the artist.
		assertEquals(Set.of("歌手-歌名", "未知歌手-只有歌名", "顶层-歌"), songs);
		activity.findViewById(R.id.scan_textview_complete).performClick();
		assertTrue(activity.isFinishing());

		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MusicActivityScan.class).setup();
		activity = controller.get();
		// Rescanning the same files in a new activity reports 3 again and adds no duplicates.
		assertEquals("3", scan());
		assertEquals(3, MusicDatabase.getSongCount());
	}

	@Test
	public void cancelStopsScan() throws InterruptedException
	{
		// the library is held, so the scan waits at its first song
		MusicDatabase.db.beginTransaction();
		activity.findViewById(R.id.scan_textview_start).performClick();
		activity.findViewById(R.id.scan_textview_canal).performClick();
		MusicDatabase.db.endTransaction();
		Thread.sleep(300);
		Songs.idle();
		assertTrue(activity.isFinishing());
		// At most the one song whose write was waiting on the held transaction may land before the
		// cancel takes effect.
		assertTrue(MusicDatabase.getSongCount() <= 1);
		assertNull(activity.findViewById(R.id.scan_textview_complete));
	}
}
