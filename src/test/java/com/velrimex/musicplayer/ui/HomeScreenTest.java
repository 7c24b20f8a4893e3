/*
 * Drives MusicActivityMain as a user would: the app is launched from the manifest's launch intent,
 * home entries are tapped with raw touch events, list rows are clicked and long-pressed, and
 * choices are picked from the latest alert dialog. Each test starts with two songs in the library.
 * What the UI does is read from the prefs keys id, list and current and from the last command sent
 * to the service. The helpers lay out lists by hand, since rows only exist as children after
 * measure and layout.
 */
package com.velrimex.musicplayer.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.Songs;
import com.velrimex.musicplayer.activity.MusicActivityMain;
import com.velrimex.musicplayer.activity.MusicActivityPlay;
import com.velrimex.musicplayer.activity.MusicActivityScan;
import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest
{
	ActivityController<MusicActivityMain> controller;
	MusicActivityMain activity;
	int first, second;

	@Before
	public void addSongs()
	{
		first = Songs.add("歌手甲", "第一首");
		second = Songs.add("歌手乙", "第二首");
	}

	/** Starts the app as the launcher does, from the manifest's launcher activity. */
	void start()
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.velrimex.musicplayer");
		// This also proves that the manifest names MusicActivityMain as the launcher activity.
		assertEquals(MusicActivityMain.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(MusicActivityMain.class, launch).setup();
		activity = controller.get();
		Songs.idle();
	}

	@After
	public void close()
	{
		if(controller != null)
			controller.pause().stop().destroy();
	}

	/** A finger down and up on the entry, as MainFragment's touch listeners take it. */
	void tap(int id)
	{
		View entry = activity.findViewById(id);
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp, so no time passes between them and the entry sees a
		// short tap.
		entry.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		entry.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		Songs.idle();
	}

	ListView list(int id)
	{
		ListView list = (ListView)activity.findViewById(id);
		// The list is measured and laid out at 480 by 2000 so that its rows exist as children,
		// which longClick needs in order to find a row's position.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list;
	}

	String row(ListView list, int position)
	{
		// The last row is the summary footer, whose text is child 0, while song and playlist rows
		// keep their text at child 1; with two songs the count is 3 and row 2 is the footer.
		return ((TextView)((ViewGroup)list.getAdapter().getView(position, null, list)).getChildAt(position == list.getCount() - 1 ? 0 : 1)).getText().toString();
	}

	void click(ListView list, int position)
	{
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		Songs.idle();
	}

	/** A finger held on the row past the long-press time, then lifted. */
	void longClick(ListView list, int position)
	{
		// The touch point comes from the row's laid-out position: its vertical middle, found by
		// offsetting the index by the first visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Advancing the looper clock one second passes the system long-press timeout before the
		// finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		Songs.idle();
	}

	void pick(int item)
	{
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Songs.idle();
	}

	@Test
	public void startShowsHomeAndRestoresSavedSong() throws InterruptedException
	{
		Songs.playable();
		// The second song is saved in list -3 at 7000 ms and the service started at launch
		// restores it. The home bar therefore shows it with max 60000 and progress 7000, and shows
		// the play image since nothing plays yet.
		Songs.save(second, -3);
		Songs.prefs().edit().putInt("current", 7000).commit();
		start();
		// The count label shows the number of songs followed by 首.
		assertEquals("2首", ((TextView)activity.findViewById(R.id.main_textview_summusic)).getText().toString());
		ServiceController<MusicService> service = Songs.startedService();
		assertEquals("第二首", ((TextView)activity.findViewById(R.id.main_textview_gequ)).getText().toString());
		assertEquals("歌手乙", ((TextView)activity.findViewById(R.id.main_textview_geshou)).getText().toString());
		SeekBar progress = (SeekBar)activity.findViewById(R.id.seekBar1);
		assertEquals(60000, progress.getMax());
		assertEquals(7000, progress.getProgress());
		assertEquals(R.drawable.player_play_w, shadowOf(((ImageView)activity.findViewById(R.id.imageview_play)).getDrawable()).getCreatedFromResId());
		service.destroy();
	}

	@Test
	public void localMusicListsSongsAndPlaysTappedOne()
	{
		Songs.save(second, -3);
		start();
		tap(R.id.main_linearlayout_localmusic);
		ListView list = list(R.id.localmusci_listview_musiclist);
		assertEquals("歌手甲-第一首", row(list, 0));
		assertEquals("共有2首歌曲\n\n\n", row(list, 2));
		TextView current = (TextView)((ViewGroup)list.getAdapter().getView(1, null, list)).getChildAt(1);
		// The saved current song, second at index 1, is drawn in blue.
		assertEquals(activity.getResources().getColor(R.color.blue), current.getCurrentTextColor());

		click(list, 0);
		assertEquals(first, Songs.prefs().getInt("id", -1));
		// Tapping a row saves its id and list -3 and sends command 0 with the song's path.
		assertEquals(-3, Songs.prefs().getInt("list", 0));
		assertEquals(0, Songs.lastCommand().getIntExtra("cmd", -1));
		assertEquals(MusicDatabase.getSongPath(first), Songs.lastCommand().getStringExtra("path"));
		assertEquals("第一首", ((TextView)activity.findViewById(R.id.main_textview_gequ)).getText().toString());

		// the same song again toggles: pause while it plays
		activity.sendBroadcast(new Intent("kugoumusic.ACTION_STATUS").putExtra("status", 4));
		Songs.idle();
		click(list, 0);
		assertEquals(1, Songs.lastCommand().getIntExtra("cmd", -1));

		activity.findViewById(R.id.title_imagebutton_back_l).performClick();
		Songs.idle();
		// The back button returns to the home fragment, whose local-music entry exists again.
		assertNotNull(activity.findViewById(R.id.main_linearlayout_localmusic));
	}

	@Test
	public void playAllPlaysSavedSong()
	{
		Songs.save(second, -1);
		start();
		tap(R.id.main_linearlayout_localmusic);
		((ViewGroup)activity.findViewById(R.id.localmusic_linearlayout_editbar)).getChildAt(0).performClick();
		// Child 0 of the edit bar is play-all: it plays the saved song even though that song was
		// saved under list -1, and it switches the list to -3.
		assertEquals(MusicDatabase.getSongPath(second), Songs.lastCommand().getStringExtra("path"));
		assertEquals(-3, Songs.prefs().getInt("list", 0));
	}

	@Test
	public void deleteSongFromLibrary()
	{
		start();
		tap(R.id.main_linearlayout_localmusic);
		ListView list = list(R.id.localmusci_listview_musiclist);
		longClick(list, 0);
		// A long press opens a menu and sends no command, and item 0 deletes the song, leaving one
		// song plus the footer.
		assertNull(Songs.lastCommand());
		pick(0);
		assertEquals(List.of(second), MusicDatabase.getSongIds(-3));
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void addSongToPlaylist()
	{
		MusicDatabase.createPlaylist("歌单一");
		MusicDatabase.createPlaylist("歌单二");
		start();
		tap(R.id.main_linearlayout_localmusic);
		longClick(list(R.id.localmusci_listview_musiclist), 1);
		// Item 1 of the song menu opens a chooser titled with the playlist count, and picking
		// index 1 adds the second song to the second playlist, since getPlaylists keeps creation
		// order.
		pick(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("歌单列表(2)", shadowOf(dialog).getTitle().toString());
		ListView playlists = (ListView)((ViewGroup)shadowOf(dialog).getView()).getChildAt(0);
		playlists.measure(0, 0);
		playlists.layout(0, 0, 480, 800);
		click(playlists, 1);
		String id = MusicDatabase.getPlaylists().get(1)[0];
		assertEquals(List.of(second), MusicDatabase.getSongIds(Integer.parseInt(id)));
	}

	@Test
	public void playlistsCreateOpenRemoveSongAndDelete()
	{
		start();
		tap(R.id.main_linearlayout_mylist);
		activity.findViewById(R.id.playlist_linearlayout_create).performClick();
		AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
		((EditText)shadowOf(create).getView()).setText("跑步");
		// The positive button creates the playlist from the text field, and the list then shows it
		// above a footer counting one playlist.
		create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Songs.idle();
		ListView list = list(R.id.web_listview_music);
		assertEquals("跑步", row(list, 0));
		assertEquals("共有1个歌单\n\n\n", row(list, 1));

		int playlist = Integer.parseInt(MusicDatabase.getPlaylists().get(0)[0]);
		MusicDatabase.addToPlaylist(first, playlist);
		MusicDatabase.addToPlaylist(second, playlist);
		// Songs are added straight to the database before the playlist is opened, so the opened
		// list reads them fresh.
		click(list, 0);
		ListView songs = list(R.id.web_listview_music);
		assertEquals("我的歌单", ((TextView)activity.findViewById(R.id.four_textview_title_l)).getText().toString());
		assertEquals("歌手乙-第二首", row(songs, 1));
		longClick(songs, 0);
		assertNull(Songs.lastCommand());
		pick(0);
		// Item 0 of the playlist song menu takes only the first song out of this playlist, and
		// tapping the remaining song saves the playlist id as the list.
		assertEquals(List.of(second), MusicDatabase.getSongIds(playlist));
		assertEquals(2, songs.getAdapter().getCount());
		click(songs, 0);
		assertEquals(playlist, Songs.prefs().getInt("list", 0));
		assertEquals(MusicDatabase.getSongPath(second), Songs.lastCommand().getStringExtra("path"));

		activity.findViewById(R.id.four_imagebutton_back_l).performClick();
		Songs.idle();
		list = list(R.id.web_listview_music);
		longClick(list, 0);
		// A single back-stack entry shows that the long press pushed no fragment; item 0 then
		// deletes the playlist, leaving only the footer.
		assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
		pick(0);
		assertTrue(MusicDatabase.getPlaylists().isEmpty());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void specialListsPlayTappedSong()
	{
		MusicDatabase.toggleFavorite(second);
		MusicDatabase.addRecent(MusicDatabase.getSongPath(first));
		String download = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + "/歌手丙 - 下载的.mp3";
		// The path under the public downloads directory is what puts this song in list -4.
		MusicDatabase.addSong("下载的", "歌手丙", download);
		start();
		// Each pair ties a home entry to the list code it must save: favourites -2, recently
		// played -1, downloads -4. Each of these lists holds one song plus the footer.
		int[][] lists = {{R.id.main_linearlayout_ilove, -2}, {R.id.main_linearlayout_lastplay, -1}, {R.id.main_linearlayout_download, -4}};
		String[] paths = {MusicDatabase.getSongPath(second), MusicDatabase.getSongPath(first), download};
		for(int i = 0; i < lists.length; i++)
		{
			tap(lists[i][0]);
			ListView list = list(R.id.web_listview_music);
			assertEquals(2, list.getAdapter().getCount());
			click(list, 0);
			assertEquals(lists[i][1], Songs.prefs().getInt("list", 0));
			assertEquals(paths[i], Songs.lastCommand().getStringExtra("path"));
			activity.findViewById(R.id.four_imagebutton_back_l).performClick();
			Songs.idle();
		}

		// recreated by the system, as on rotation, a list keeps its title and songs
		tap(R.id.main_linearlayout_ilove);
		activity = controller.recreate().get();
		Songs.idle();
		assertEquals("我喜欢", ((TextView)activity.findViewById(R.id.four_textview_title_l)).getText().toString());
		assertEquals(2, list(R.id.web_listview_music).getAdapter().getCount());
	}

	@Test
	public void homePlayButtonPlaysSavedSong()
	{
		start();
		activity.findViewById(R.id.main_imageview_play).performClick();
		// With no song saved, the play button sends command 15 and shows a toast. Once a song is
		// saved under -2, the button plays that song and resets the list to -3.
		assertEquals(15, Songs.lastCommand().getIntExtra("cmd", -1));
		assertEquals("歌曲不存在", ShadowToast.getTextOfLatestToast());

		Songs.save(second, -2);
		activity.findViewById(R.id.main_imageview_play).performClick();
		assertEquals(MusicDatabase.getSongPath(second), Songs.lastCommand().getStringExtra("path"));
		assertEquals(-3, Songs.prefs().getInt("list", 0));
	}

	@Test
	public void bottomBarPlaysPausesAndOpensPlayer()
	{
		Songs.save(first, -3);
		start();
		activity.findViewById(R.id.imageview_play).performClick();
		assertEquals(MusicDatabase.getSongPath(first), Songs.lastCommand().getStringExtra("path"));
		activity.sendBroadcast(new Intent("kugoumusic.ACTION_STATUS").putExtra("status", 4));
		Songs.idle();
		activity.findViewById(R.id.imageview_play).performClick();
		// After status 4 the same button pauses with command 1, and tapping the song title opens
		// the player screen.
		assertEquals(1, Songs.lastCommand().getIntExtra("cmd", -1));
		activity.findViewById(R.id.main_textview_gequ).performClick();
		assertEquals(MusicActivityPlay.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuScanOpensScanScreen()
	{
		start();
		tap(R.id.main_linearlayout_localmusic);
		activity.findViewById(R.id.title_imagebutton_menu_l).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.localmusic_popup_linearlayout_scan).performClick();
		// Choosing scan closes the popup and starts the scan activity.
		assertFalse(popup.isShowing());
		assertEquals(MusicActivityScan.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitSavesPositionAndStopsService()
	{
		start();
		SeekBar seekBar = (SeekBar)activity.findViewById(R.id.seekBar1);
		seekBar.setMax(60000);
		seekBar.setProgress(9000);
		// Child 0 of the menu dialog's content is the exit item: exiting stores the seek bar's
		// 9000 as current, sends command 15, stops the service and finishes the activity.
		activity.findViewById(R.id.main_textview_menu).performClick();
		((ViewGroup)ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(9000, Songs.prefs().getInt("current", 0));
		assertEquals(15, Songs.lastCommand().getIntExtra("cmd", -1));
		assertEquals(MusicService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
