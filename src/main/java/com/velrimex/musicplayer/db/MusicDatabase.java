/*
 * Wraps one static SQLiteDatabase handle that open must set before any other method runs; every
 * method reads or writes it directly. Songs are keyed by an autoincrement id and a unique path,
 * playlists hold only names, and membership of every list, user or built-in, is a row in
 * list_songs whose rowid keeps insertion order. The navigation helpers work on id lists from
 * getSongIds, and the lyric helpers map a song to an .lrc file beside it and parse that file.
 */
package com.velrimex.musicplayer.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The song library: songs, playlists and the lists 我喜欢 (-2) and 最近播放 (-1), in one SQLite
 * database that MusicApplication opens when the process starts.
 */
public class MusicDatabase
{
	static SQLiteDatabase db;
	/**
	 * Matches one time tag: group 1 is minutes, group 2 seconds; a fractional part is accepted but
	 * not captured, so [00:20.50] counts as 0 minutes 20 seconds.
	 */
	private static final Pattern LRC_TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:\\.\\d+)?\\]");

	public static void open(Context context)
	{
		// CREATE TABLE IF NOT EXISTS makes reopening harmless; existing tables keep their rows.
		db = context.openOrCreateDatabase("music.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS songs (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, singer TEXT, path TEXT UNIQUE)");
		db.execSQL("CREATE TABLE IF NOT EXISTS playlists (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
		// list is a playlist id, or -2 for 我喜欢 and -1 for 最近播放
		db.execSQL("CREATE TABLE IF NOT EXISTS list_songs (list INTEGER, song INTEGER)");
	}

	/**
	 * Collects the first column of every result row as an int, in query order; an empty result
	 * gives an empty list.
	 */
	private static ArrayList<Integer> ids(String sql, String... args)
	{
		ArrayList<Integer> ids = new ArrayList<Integer>();
		Cursor c = db.rawQuery(sql, args);
		while(c.moveToNext())
			ids.add(c.getInt(0));
		c.close();
		return ids;
	}

	/** Adds a song found by the scan; a path already in the library is left alone. */
	public static void addSong(String title, String singer, String path)
	{
		// INSERT OR IGNORE relies on the UNIQUE path, so rescanning the same file keeps its id,
		// title and singer.
		db.execSQL("INSERT OR IGNORE INTO songs (title, singer, path) VALUES (?, ?, ?)", new Object[]{title, singer, path});
	}

	/** [0] id, [1] title, [2] singer; all null for an id that is not in the library. */
	public static ArrayList<Object> getSongInfo(int id)
	{
		ArrayList<Object> info = new ArrayList<Object>();
		// The id is bound as text; the INTEGER affinity of the id column converts it, so the
		// comparison still matches numerically.
		Cursor c = db.rawQuery("SELECT id, title, singer FROM songs WHERE id = ?", new String[]{"" + id});
		boolean found = c.moveToFirst();
		info.add(found ? c.getInt(0) : null);
		info.add(found ? c.getString(1) : null);
		info.add(found ? c.getString(2) : null);
		c.close();
		return info;
	}

	public static String getSongPath(int id)
	{
		Cursor c = db.rawQuery("SELECT path FROM songs WHERE id = ?", new String[]{"" + id});
		String path = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return path;
	}

	public static int getSongCount()
	{
		// count(*) always returns exactly one row, even for an empty table, so get(0) finds it.
		return ids("SELECT count(*) FROM songs").get(0);
	}

	/** -3 all songs, -2 我喜欢, -1 最近播放 (latest first), -4 下载管理, else a playlist's songs. */
	public static ArrayList<Integer> getSongIds(int list)
	{
		if(list == -3)
			return ids("SELECT id FROM songs ORDER BY id");
		if(list == -4)
			return ids("SELECT id FROM songs WHERE instr(path, ?) = 1 ORDER BY id",
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/");
		// Each new row gets a rowid above the current largest, so ASC is the order added and DESC
		// puts the latest first; addRecent re-inserts a replayed song so it gets the highest
		// rowid.
		return ids("SELECT song FROM list_songs WHERE list = ? ORDER BY rowid " + (list == -1 ? "DESC" : "ASC"), "" + list);
	}

	/** Each entry is {id as text, name}. */
	public static ArrayList<String[]> getPlaylists()
	{
		ArrayList<String[]> playlists = new ArrayList<String[]>();
		Cursor c = db.rawQuery("SELECT id, name FROM playlists ORDER BY id", null);
		while(c.moveToNext())
			playlists.add(new String[]{c.getString(0), c.getString(1)});
		c.close();
		return playlists;
	}

	public static void createPlaylist(String name)
	{
		db.execSQL("INSERT INTO playlists (name) VALUES (?)", new Object[]{name});
	}

	public static void deletePlaylist(int id)
	{
		// Membership rows go too, so no list_songs row points at the removed playlist.
		db.execSQL("DELETE FROM playlists WHERE id = ?", new Object[]{id});
		db.execSQL("DELETE FROM list_songs WHERE list = ?", new Object[]{id});
	}

	public static void addToPlaylist(int songId, int playlistId)
	{
		// Nothing prevents duplicate rows; removeSongFromPlaylist deletes every matching row at
		// once.
		db.execSQL("INSERT INTO list_songs (list, song) VALUES (?, ?)", new Object[]{playlistId, songId});
	}

	public static void removeSongFromPlaylist(int songId, int playlistId)
	{
		db.execSQL("DELETE FROM list_songs WHERE list = ? AND song = ?", new Object[]{playlistId, songId});
	}

	/** Removes the song from the library and every list; the file stays. */
	public static void deleteSong(int id)
	{
		db.execSQL("DELETE FROM songs WHERE id = ?", new Object[]{id});
		db.execSQL("DELETE FROM list_songs WHERE song = ?", new Object[]{id});
	}

	public static boolean isLiked(int id)
	{
		// Liked means at least one row for the song in list -2.
		return !ids("SELECT song FROM list_songs WHERE list = -2 AND song = ?", "" + id).isEmpty();
	}

	/** Adds the song to 我喜欢 or takes it out; false when there is no such song. */
	public static boolean toggleFavorite(int id)
	{
		// getSongPath serves only as an existence check here; an unknown id changes nothing.
		if(getSongPath(id) == null)
			return false;
		if(isLiked(id))
			removeSongFromPlaylist(id, -2);
		else
			addToPlaylist(id, -2);
		return true;
	}

	/** Puts the song with this path at the top of 最近播放. */
	public static void addRecent(String path)
	{
		// Delete then insert moves an existing entry to the top instead of listing it twice; a
		// path not in songs inserts nothing.
		db.execSQL("DELETE FROM list_songs WHERE list = -1 AND song IN (SELECT id FROM songs WHERE path = ?)", new Object[]{path});
		db.execSQL("INSERT INTO list_songs (list, song) SELECT -1, id FROM songs WHERE path = ?", new Object[]{path});
	}

	public static int nextSong(ArrayList<Integer> list, int id)
	{
		if(list.isEmpty())
			return -1;
		// indexOf gives -1 for an id not in the list, so the first song is chosen, and after the
		// last one it wraps to index 0. For [4, 7, 9]: 7 gives 9, 9 gives 4, 5 gives 4.
		return list.get((list.indexOf(id) + 1) % list.size());
	}

	public static int previousSong(ArrayList<Integer> list, int id)
	{
		if(list.isEmpty())
			return -1;
		int i = list.indexOf(id);
		// Index 0 and an id that is not found both wrap to the last entry: for [4, 7, 9], 4 gives
		// 9 and 5 gives 9.
		return list.get(i > 0 ? i - 1 : list.size() - 1);
	}

	public static int randomSong(ArrayList<Integer> list, int id)
	{
		if(list.isEmpty())
			return -1;
		// Uniform over the whole list; the current song is not excluded, so it can come up again.
		return list.get(new Random().nextInt(list.size()));
	}

	public static int findSongInList(ArrayList<Integer> list, int id)
	{
		if(list.isEmpty())
			return -1;
		// Falls back to the list's first song when id is not in it.
		return list.contains(id) ? id : list.get(0);
	}

	/** The song's path with its extension replaced by .lrc; null for an unknown song. */
	public static String getLyricPath(int id)
	{
		String path = getSongPath(id);
		if(path == null)
			return null;
		int dot = path.lastIndexOf('.');
		// The dot must come after the last slash, so a dot in a folder name is not taken for the
		// extension: /x/s.mp3 gives /x/s.lrc, /a.b/song gives /a.b/song.lrc.
		return (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".lrc";
	}

	/** Lines "[mm:ss.xx]text" as {minutes, seconds, text} in time order; null without a file. */
	public static ArrayList<String[]> parseLyrics(String path)
	{
		if(path == null)
			return null;
		ArrayList<String[]> lyrics = new ArrayList<String[]>();
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			for(String line = reader.readLine(); line != null; line = reader.readLine())
			{
				// a line may carry several times: [00:12.00][01:30.00]text
				Matcher m = LRC_TIME.matcher(line);
				int end = 0;
				ArrayList<String[]> times = new ArrayList<String[]>();
				// start == end keeps only tags that run on from the start of the line, so a line
				// without a leading time tag, such as an [ti:...] header, adds nothing, and tags
				// after the text are ignored.
				while(m.find() && m.start() == end)
				{
					times.add(new String[]{m.group(1), m.group(2), null});
					end = m.end();
				}
				for(String[] time : times)
				{
					// Every time on the line shares the text after the last tag, trimmed;
					// "[00:12.00][01:30.00]text" gives two entries with "text".
					time[2] = line.substring(end).trim();
					lyrics.add(time);
				}
			}
			reader.close();
		}
		catch(IOException e)
		{
			// A missing or unreadable file gives null, the same as no path.
			return null;
		}
		// Compares total seconds, minutes × 60 + seconds, so [01:05] (65) sorts after [00:50]
		// (50); Collections.sort is stable, so equal times keep file order.
		Collections.sort(lyrics, (a, b) -> (Integer.parseInt(a[0]) - Integer.parseInt(b[0])) * 60
				+ Integer.parseInt(a[1]) - Integer.parseInt(b[1]));
		return lyrics;
	}
}
