/*
 * Drives the player screen under Robolectric with three songs in the library and the first saved
 * as current in the all-songs list (-3). Tests press the real views and play the service's part by
 * sending status broadcasts to the activity, then check texts, drawables, preferences and the last
 * control broadcast that Songs finds. No service is created here, so a control broadcast is only
 * recorded and never carried out.
 */
package com.velrimex.musicplayer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.Songs;
import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.receiver.PlayerStatusReceiver2;
import com.velrimex.musicplayer.view.LyricView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest
{
	ActivityController<MusicActivityPlay> controller;
	MusicActivityPlay activity;
	int first, second, third;

	/**
	 * Added in order, so first < second < third, and list -3 returns them in that order.
	 */
	@Before
	public void openPlayer()
	{
		first = Songs.add("歌手甲", "第一首");
		second = Songs.add("歌手乙", "第二首");
		third = Songs.add("歌手丙", "第三首");
		// Saved before setup, because the activity reads "id" in onCreate.
		Songs.save(first, -3);
		controller = Robolectric.buildActivity(MusicActivityPlay.class).setup();
		activity = controller.get();
	}

	@After
	public void close()
	{
		// Runs the activity through onDestroy so its receivers are unregistered before the next
		// test.
		controller.pause().stop().destroy();
	}

	String text(int id)
	{
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sends a status broadcast with a 60000 ms duration; idling delivers it to the registered
	 * receivers.
	 */
	void status(int status, int current)
	{
		activity.sendBroadcast(new Intent("kugoumusic.ACTION_STATUS").putExtra("status", status)
				.putExtra("current", current).putExtra("duration", 60000));
		Songs.idle();
	}

	@Test
	public void nextAndPreviousPlayNeighbours()
	{
		// From first in [first, second, third], next gives second; previous twice then goes
		// second, first, third, wrapping at the start.
		activity.findViewById(R.id.player_textview_next).performClick();
		assertEquals("第二首", text(R.id.player_textView_gequ_w));
		assertEquals("歌手乙", text(R.id.player_textView_geshou_w));
		assertEquals(MusicDatabase.getSongPath(second), Songs.lastCommand().getStringExtra("path"));
		activity.findViewById(R.id.player_textview_previous).performClick();
		activity.findViewById(R.id.player_textview_previous).performClick();
		assertEquals("第三首", text(R.id.player_textView_gequ_w));
		assertEquals(third, Songs.prefs().getInt("id", -1));

		// Random mode can pick any song, including the current one, so only membership in the list
		// is checked.
		Songs.prefs().edit().putInt("playmode", 13).commit();
		activity.findViewById(R.id.player_textview_next).performClick();
		assertTrue(MusicDatabase.getSongIds(-3).contains(Songs.prefs().getInt("id", -1)));
	}

	@Test
	public void playButtonFollowsState()
	{
		View play = activity.findViewById(R.id.player_iv_play);
		// When stopped, a press sends a fresh play with the saved song's path.
		status(6, 0);
		play.performClick();
		assertEquals(MusicDatabase.getSongPath(first), Songs.lastCommand().getStringExtra("path"));
		status(4, 0);
		assertEquals(R.drawable.player_pause_w, shadowOf(((ImageView)play).getDrawable()).getCreatedFromResId());
		play.performClick();
		assertEquals(1, Songs.lastCommand().getIntExtra("cmd", -1));
		// While paused, a press resumes: cmd 0 with no path.
		status(5, 0);
		play.performClick();
		assertEquals(0, Songs.lastCommand().getIntExtra("cmd", -1));
		assertFalse(Songs.lastCommand().hasExtra("path"));

		// A saved id of -1 matches no song, so the screen sends stop (15) and shows a toast.
		Songs.save(-1, -3);
		play.performClick();
		assertEquals(15, Songs.lastCommand().getIntExtra("cmd", -1));
		assertEquals("歌曲不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void seekBarDragSendsSeek()
	{
		SeekBar seekBar = (SeekBar)activity.findViewById(R.id.player_seekBar_w);
		// 65000 is above the max of 60000 and the bar stays at 0, yet the value passed to
		// onProgressChanged is what is shown (1:05 is 65 s) and what onStopTrackingTouch sends
		// with cmd 3.
		seekBar.setMax(60000);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
		seekBar.setProgress(0);
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 65000, true);
		assertEquals("1:05", text(R.id.tv_timetiao));
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertEquals(3, Songs.lastCommand().getIntExtra("cmd", -1));
		assertEquals(65000, Songs.lastCommand().getIntExtra("current", -1));
	}

	@Test
	public void favouriteToggles()
	{
		ImageView like = (ImageView)activity.findViewById(R.id.player_imageView_like_w);
		// Each press flips the song in 我喜欢 and swaps the icon between liked and like.
		like.performClick();
		assertTrue(MusicDatabase.isLiked(first));
		assertEquals(R.drawable.player_liked_w, shadowOf(like.getDrawable()).getCreatedFromResId());
		like.performClick();
		assertFalse(MusicDatabase.isLiked(first));
		assertEquals(R.drawable.player_like_w, shadowOf(like.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void playlistDialogPlaysPickedSong()
	{
		activity.findViewById(R.id.player_textview_list).performClick();
		ListView list = (ListView)shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// Measure and layout give the list a size, as it would have on screen, before its rows are
		// read.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		assertEquals(3, list.getAdapter().getCount());
		// Row 2 is the third song of list -3; the row's second child holds the title.
		assertEquals("第三首", ((TextView)((ViewGroup)list.getAdapter().getView(2, null, list)).getChildAt(1)).getText().toString());
		// A pick saves the song's id, sends a play with its path and shows its title.
		list.performItemClick(null, 2, 0);
		assertEquals(third, Songs.prefs().getInt("id", -1));
		assertEquals(MusicDatabase.getSongPath(third), Songs.lastCommand().getStringExtra("path"));
		assertEquals("第三首", text(R.id.player_textView_gequ_w));
	}

	@Test
	public void tickShowsTimesAndLyricLine() throws IOException
	{
		// The .lrc file sits beside the song's path; the [ti:] header has no time tag, so
		// parseLyrics skips it.
		FileOutputStream lrc = new FileOutputStream(MusicDatabase.getLyricPath(first));
		lrc.write("[ti:第一首]\n[00:10.00]第一句\n[00:20.50]第二句\n[00:30.00]第三句\n".getBytes("UTF-8"));
		lrc.close();
		status(4, 0);
		// At 25000 ms the elapsed label reads 0:25, the below view shows 第二句 (20.50 parsed as 20
		// s, the last line already reached) and the above view the next line, 第三句.
		status(7, 25000);
		assertEquals("0:25", text(R.id.play_textView_time_current));
		assertEquals("1:00", text(R.id.play_textView_time_duration));
		assertEquals("第二句", text(R.id.player_textview_below));
		assertEquals("第三句", text(R.id.player_textview_above));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.player_textview_above).getVisibility());
	}

	@Test
	public void lyricDragSendsSeek()
	{
		// No lyric file exists here; the test expects a 100 px upward drag from the 20000 ms
		// position to end in a seek (cmd 3) to 30000.
		status(7, 20000);
		LyricView lyrics = (LyricView)activity.findViewById(R.id.lyricview);
		// An exact 480×800 measure, layout and one draw give the view its size before the touch
		// events arrive.
		lyrics.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lyrics.layout(0, 0, 480, 800);
		lyrics.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
		long now = SystemClock.uptimeMillis();
		lyrics.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
		lyrics.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
		lyrics.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(3, Songs.lastCommand().getIntExtra("cmd", -1));
		assertEquals(30000, Songs.lastCommand().getIntExtra("current", -1));
	}

	@Test
	public void visualizerPanelTakesData() throws Exception
	{
		// The arrays' contents do not matter: assertSame checks that the very array from the
		// broadcast reaches the view.
		byte[] fft = new byte[32];
		activity.sendBroadcast(new Intent("kugoumusic.ACTION_VISUALIZER").putExtra("visualizerfft", fft));
		Songs.idle();
		// While the lyric panel shows, visualizer data does not reach the view.
		assertNull(field("fftData"));
		activity.findViewById(R.id.player_textview_visualizer).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.player_relativelayout_visualizer).getVisibility());
		activity.sendBroadcast(new Intent("kugoumusic.ACTION_VISUALIZER").putExtra("visualizerfft", fft));
		Songs.idle();
		assertSame(fft, field("fftData"));
		byte[] wave = new byte[64];
		// The tap switches the view from FFT to waveform data, which then lands in waveData.
		activity.visualizerView.performClick();
		activity.sendBroadcast(new Intent("kugoumusic.ACTION_VISUALIZER").putExtra("visualizerwave", wave));
		Songs.idle();
		assertSame(wave, field("waveData"));
		activity.findViewById(R.id.player_textview_lyric).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.player_relativelayout_lyric).getVisibility());
		// Switching back to lyrics turns the visualizer receiver off again.
		assertFalse(activity.panelUpdater.enabled);
	}

	/**
	 * Reads a private field of VisualizerView by reflection.
	 */
	Object field(String name) throws Exception
	{
		java.lang.reflect.Field field = activity.visualizerView.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity.visualizerView);
	}

	@Test
	public void menuExitSavesPosition()
	{
		SeekBar seekBar = (SeekBar)activity.findViewById(R.id.player_seekBar_w);
		seekBar.setMax(60000);
		seekBar.setProgress(4000);
		activity.findViewById(R.id.player_textview_menu).performClick();
		// The dialog's content frame holds the menu layout; child 0 is exit, child 1 cancel.
		ViewGroup menu = (ViewGroup)((ViewGroup)ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// Cancel only closes the dialog.
		menu.getChildAt(1).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Exit saves the seek bar's 4000 as "current", sends stop (15) and finishes the activity.
		menu.getChildAt(0).performClick();
		assertEquals(4000, Songs.prefs().getInt("current", 0));
		assertEquals(15, Songs.lastCommand().getIntExtra("cmd", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareAndBack()
	{
		activity.findViewById(R.id.player_textview_share).performClick();
		assertEquals("分享功能尚未开发", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.player_textview_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
