/*
 * Checks the home-screen widget served by MusicUpdateWidget through broadcasts and button clicks.
 * Each test starts with two songs, the first saved as current in list -3, and a widget placed
 * through the shadow AppWidgetManager. The tests differ in whether MusicService is reported as
 * running, which decides whether the buttons send commands to it or start it.
 */
package com.velrimex.musicplayer.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.Songs;
import com.velrimex.musicplayer.activity.MusicActivityMain;
import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.service.MusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest
{
	Context context = RuntimeEnvironment.getApplication();
	AppWidgetManager manager = AppWidgetManager.getInstance(context);
	int first, second, widgetId;

	@Before
	public void placeWidget()
	{
		first = Songs.add("歌手", "第一首");
		second = Songs.add("歌手", "第二首");
		Songs.save(first, -3);
		widgetId = shadowOf(manager).createWidget(MusicUpdateWidget.class, R.layout.widget);
	}

	View widget()
	{
		// The view is fetched fresh on every call because an update may swap in a new view tree,
		// and a held reference would show stale text.
		return shadowOf(manager).getViewFor(widgetId);
	}

	@Test
	public void showsPlayingSong()
	{
		context.sendBroadcast(new Intent("kugoumusic.WIDGET_STATUS").setPackage(context.getPackageName()).putExtra("status", 4));
		Songs.idle();
		assertEquals("第一首", ((TextView)widget().findViewById(R.id.widget_textview_gequ)).getText().toString());
		assertEquals("歌手", ((TextView)widget().findViewById(R.id.widget_textview_geshou)).getText().toString());
		// Status 4, the status sent when playback starts, shows the pause image on the play
		// button.
		assertEquals(R.drawable.player_pause_w, shadowOf(((ImageView)widget().findViewById(R.id.widget_iv_play)).getDrawable()).getCreatedFromResId());
		// A seek broadcast sets the bar's maximum to the duration and its progress to the current
		// position, so 15000 of 60000 ms fills a quarter of the bar.
		context.sendBroadcast(new Intent("kugoumusic.WIDGET_SEEK").setPackage(context.getPackageName())
				.putExtra("status", 4).putExtra("duration", 60000).putExtra("current", 15000));
		Songs.idle();
		ProgressBar progress = (ProgressBar)widget().findViewById(R.id.widget_progressbar_progress);
		assertEquals(60000, progress.getMax());
		assertEquals(15000, progress.getProgress());
		widget().findViewById(R.id.widget_iv_image).performClick();
		assertEquals(MusicActivityMain.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buttonsSendCommandsToRunningService()
	{
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(context, MusicService.class);
		// Listing MusicService among the running services makes the widget send commands to it
		// instead of starting it.
		shadowOf((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
		// every update replaces the whole widget, as a device's launcher does
		shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
		context.sendBroadcast(new Intent("kugoumusic.WIDGET_STATUS").setPackage(context.getPackageName()).putExtra("status", 4));
		Songs.idle();
		widget().findViewById(R.id.widget_iv_next).performClick();
		Songs.idle();
		// Next moves the saved id from first to second within list -3 and sends the second song's
		// path, and previous then moves back to the first.
		assertEquals(second, Songs.prefs().getInt("id", -1));
		assertEquals(MusicDatabase.getSongPath(second), Songs.lastCommand().getStringExtra("path"));
		widget().findViewById(R.id.widget_iv_pre).performClick();
		Songs.idle();
		assertEquals(first, Songs.prefs().getInt("id", -1));
		assertEquals(MusicDatabase.getSongPath(first), Songs.lastCommand().getStringExtra("path"));
		widget().findViewById(R.id.widget_iv_play).performClick();
		Songs.idle();
		// While status 4 is showing, the play button sends command 1, which PlaybackTest shows
		// pausing the player.
		assertEquals(1, Songs.lastCommand().getIntExtra("cmd", -1));
	}

	@Test
	public void pressWithoutServiceStartsAndRestoresIt() throws InterruptedException
	{
		Songs.playable();
		Songs.prefs().edit().putInt("current", 5000).commit();
		widget().findViewById(R.id.widget_iv_next).performClick();
		Songs.idle();
		ServiceController<MusicService> service = Songs.startedService();
		// With no running service, the press starts the service, and it restores the saved first
		// song at the saved 5000 ms rather than moving on to the second.
		assertEquals(first, Songs.prefs().getInt("id", -1));
		assertEquals("第一首", ((TextView)widget().findViewById(R.id.widget_textview_gequ)).getText().toString());
		ProgressBar progress = (ProgressBar)widget().findViewById(R.id.widget_progressbar_progress);
		assertEquals(60000, progress.getMax());
		assertEquals(5000, progress.getProgress());
		service.destroy();
	}
}
