/*
 * Exercises the static MusicDatabase API against songs added through Songs: the list codes that
 * select songs, wrap-around moves within a list, favourites, playlists, deletion spreading into
 * every list, and lyric parsing. Each test builds its own data. Later steps read ids produced by
 * earlier calls, so the order of statements inside a test matters.
 */
package com.velrimex.musicplayer.db;

import static org.junit.Assert.*;

import com.velrimex.musicplayer.Songs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicDatabaseTest
{
	@Test
	public void listCodesSelectTheirSongs()
	{
		int a = Songs.add("甲", "一"), b = Songs.add("乙", "二"), c = Songs.add("丙", "三");
		String download = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + "/下载.mp3";
		MusicDatabase.addSong("下载", "丁", download);
		// addSong returns no id, so the downloaded song's id is read back as the fourth entry of
		// the all-songs list, which keeps insertion order.
		int d = MusicDatabase.getSongIds(-3).get(3);
		assertEquals(4, MusicDatabase.getSongCount());
		assertEquals(List.of(a, b, c, d), MusicDatabase.getSongIds(-3));
		MusicDatabase.toggleFavorite(c);
		assertEquals(List.of(c), MusicDatabase.getSongIds(-2));
		MusicDatabase.addRecent(MusicDatabase.getSongPath(a));
		MusicDatabase.addRecent(MusicDatabase.getSongPath(b));
		MusicDatabase.addRecent(MusicDatabase.getSongPath(a));
		// The recent list, code -1, holds each song once with the newest first: playing a, b, a
		// leaves a at the front and b behind it, not three entries.
		assertEquals(List.of(a, b), MusicDatabase.getSongIds(-1));
		// Code -4 picks only d, the song whose path lies in the public downloads directory.
		assertEquals(List.of(d), MusicDatabase.getSongIds(-4));
		// An unknown id yields three null fields rather than an exception.
		assertEquals(Arrays.asList(null, null, null), MusicDatabase.getSongInfo(-1));
		assertNull(MusicDatabase.getSongPath(-1));
	}

	@Test
	public void movingThroughListWraps()
	{
		ArrayList<Integer> list = new ArrayList<Integer>(List.of(5, 7, 9));
		assertEquals(7, MusicDatabase.nextSong(list, 5));
		// Moves wrap around: after the last element 9 comes the first, 5, and before 5 comes 9.
		assertEquals(5, MusicDatabase.nextSong(list, 9));
		assertEquals(9, MusicDatabase.previousSong(list, 5));
		assertEquals(7, MusicDatabase.previousSong(list, 9));
		assertEquals(9, MusicDatabase.findSongInList(list, 9));
		// An id that is not in the list falls back to the list's first element, and every move on
		// an empty list returns -1.
		assertEquals(5, MusicDatabase.findSongInList(list, 4));
		assertTrue(list.contains(MusicDatabase.randomSong(list, 5)));
		ArrayList<Integer> empty = new ArrayList<Integer>();
		assertEquals(-1, MusicDatabase.nextSong(empty, 5));
		assertEquals(-1, MusicDatabase.previousSong(empty, 5));
		assertEquals(-1, MusicDatabase.randomSong(empty, 5));
		assertEquals(-1, MusicDatabase.findSongInList(empty, 5));
	}

	@Test
	public void favouriteToggles()
	{
		int a = Songs.add("甲", "一");
		assertTrue(MusicDatabase.toggleFavorite(a));
		assertTrue(MusicDatabase.isLiked(a));
		// toggleFavorite returns true for an existing id whether it likes or unlikes the song;
		// only isLiked shows the new state, and an unknown id gives false for both.
		assertTrue(MusicDatabase.toggleFavorite(a));
		assertFalse(MusicDatabase.isLiked(a));
		assertFalse(MusicDatabase.toggleFavorite(-1));
		assertFalse(MusicDatabase.isLiked(-1));
	}

	@Test
	public void playlistsHoldSongsUntilDeleted()
	{
		int a = Songs.add("甲", "一"), b = Songs.add("乙", "二");
		MusicDatabase.createPlaylist("早上");
		MusicDatabase.createPlaylist("晚上");
		int morning = Integer.parseInt(MusicDatabase.getPlaylists().get(0)[0]);
		int evening = Integer.parseInt(MusicDatabase.getPlaylists().get(1)[0]);
		assertEquals("晚上", MusicDatabase.getPlaylists().get(1)[1]);
		MusicDatabase.addToPlaylist(a, morning);
		MusicDatabase.addToPlaylist(b, morning);
		MusicDatabase.addToPlaylist(a, evening);
		MusicDatabase.toggleFavorite(a);
		MusicDatabase.removeSongFromPlaylist(a, morning);
		assertEquals(List.of(b), MusicDatabase.getSongIds(morning));
		assertEquals(List.of(a), MusicDatabase.getSongIds(evening));

		// Deleting a song removes it from the library, from every playlist and from the
		// favourites, even though it was liked and still in the evening playlist.
		MusicDatabase.deleteSong(a);
		assertEquals(List.of(b), MusicDatabase.getSongIds(-3));
		assertTrue(MusicDatabase.getSongIds(evening).isEmpty());
		assertTrue(MusicDatabase.getSongIds(-2).isEmpty());

		MusicDatabase.deletePlaylist(morning);
		assertEquals(1, MusicDatabase.getPlaylists().size());
		assertTrue(MusicDatabase.getSongIds(morning).isEmpty());
	}

	@Test
	public void lyricsParsedInTimeOrder() throws IOException
	{
		int a = Songs.add("甲", "一");
		// The lyric path is built as artist - title.lrc, and while no such file exists parseLyrics
		// returns null.
		assertTrue(MusicDatabase.getLyricPath(a).endsWith("/甲 - 一.lrc"));
		assertNull(MusicDatabase.parseLyrics(MusicDatabase.getLyricPath(a)));
		FileOutputStream lrc = new FileOutputStream(MusicDatabase.getLyricPath(a));
		// Tag lines such as [ar:..] and lines with no timestamp are dropped, and a line with two
		// timestamps yields one entry per stamp. Entries come back sorted by time as minute,
		// second and text, with the hundredths cut off.
		lrc.write("[ar:甲]\n[01:05.20]后一句\n[00:07.00][01:30.00]重复的\n没有时间\n".getBytes("UTF-8"));
		lrc.close();
		ArrayList<String[]> lyrics = MusicDatabase.parseLyrics(MusicDatabase.getLyricPath(a));
		assertEquals(3, lyrics.size());
		assertArrayEquals(new String[]{"00", "07", "重复的"}, lyrics.get(0));
		assertArrayEquals(new String[]{"01", "05", "后一句"}, lyrics.get(1));
		assertArrayEquals(new String[]{"01", "30", "重复的"}, lyrics.get(2));
	}
}
