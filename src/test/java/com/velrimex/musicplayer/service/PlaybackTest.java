/*
 * Runs MusicService under Robolectric and steers it with ACTION_CONTROL broadcasts, checking the
 * shadow MediaPlayer's state and the status broadcasts the service sends out. The service is
 * created with an accelerometer present, and its receiver is read directly so that tests can check
 * PlaybackController.player and state. Broadcasts are recorded through Songs.sent, and lastStatus
 * and ticks pick out the state changes and the repeated status 7 ticks from them.
 */
package com.velrimex.musicplayer.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.velrimex.musicplayer.Songs;
import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.receiver.PlaybackController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest
{
	ServiceController<MusicService> controller;
	PlaybackController playback;
	Context context = RuntimeEnvironment.getApplication();
	SensorManager sensors = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);

	@Before
	public void startService()
	{
		Songs.playable();
		// The accelerometer is added before create so that the service finds one to register with.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
		playback = controller.get().playbackReceiver;
	}

	@After
	public void stopService()
	{
		controller.destroy();
	}

	void command(int cmd, String key, Object value)
	{
		Intent intent = new Intent("kugoumusic.ACTION_CONTROL").putExtra("cmd", cmd);
		// Integer values go in as int extras, any other value with a key goes in as a String, and
		// a null key sends the command alone.
		if(value instanceof Integer)
			intent.putExtra(key, (Integer)value);
		else if(key != null)
			intent.putExtra(key, (String)value);
		context.sendBroadcast(intent);
		Songs.idle();
	}

	/** The last change of state, leaving out the ticks (7). */
	int lastStatus()
	{
		int status = -1;
		// Walks every recorded status in send order, so the result is the latest status that is
		// not a tick, or -1 if none was sent.
		for(Intent intent : Songs.sent("kugoumusic.ACTION_STATUS"))
			if(intent.getIntExtra("status", -1) != 7)
				status = intent.getIntExtra("status", -1);
		return status;
	}

	ShadowMediaPlayer.State playerState()
	{
		return shadowOf(playback.player).getState();
	}

	@Test
	public void commandsDrivePlayerAndBroadcastStatus()
	{
		String path = Songs.path("歌手", "歌名");
		// Command 0 with a path starts playback and reports 4, command 1 pauses and reports 5, and
		// command 3 seeks to the current extra. Command 0 without a path resumes, and command 15
		// stops and reports 6.
		command(0, "path", path);
		assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
		assertEquals(4, lastStatus());
		assertEquals(4, Songs.sent("kugoumusic.WIDGET_STATUS").get(0).getIntExtra("status", -1));
		// The equalizer and visualizer are attached once playback has begun.
		assertNotNull(controller.get().equalizer);
		assertTrue(controller.get().visualizer.getEnabled());

		command(1, null, null);
		assertEquals(ShadowMediaPlayer.State.PAUSED, playerState());
		assertEquals(5, lastStatus());

		command(3, "current", 30000);
		assertEquals(30000, playback.player.getCurrentPosition());

		command(0, null, null);
		assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
		assertEquals(4, lastStatus());

		command(15, null, null);
		assertEquals(ShadowMediaPlayer.State.STOPPED, playerState());
		assertEquals(6, lastStatus());
	}

	@Test
	public void initLoadsSongAtPositionAndPlaysOnlyWithFlag()
	{
		// Command 8 loads the song at the given position: with flag false the player stays
		// PREPARED and state reads 5, the same value as paused, and with flag true it starts.
		context.sendBroadcast(new Intent("kugoumusic.ACTION_CONTROL").putExtra("cmd", 8)
				.putExtra("path", Songs.path("a", "b")).putExtra("current", 12000).putExtra("flag", false));
		Songs.idle();
		assertEquals(ShadowMediaPlayer.State.PREPARED, playerState());
		assertEquals(12000, playback.player.getCurrentPosition());
		assertEquals(5, playback.state);

		context.sendBroadcast(new Intent("kugoumusic.ACTION_CONTROL").putExtra("cmd", 8)
				.putExtra("path", Songs.path("a", "b")).putExtra("current", 0).putExtra("flag", true));
		Songs.idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
	}

	@Test
	public void unplayableFileStops()
	{
		// Registering an IOException for this data source makes setting it fail, and a working
		// song is played first so that the drop to 6 is a real change of state.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/broken.mp3"), new IOException());
		command(0, "path", Songs.path("a", "b"));
		command(0, "path", "/broken.mp3");
		assertEquals(6, playback.state);
		assertEquals(6, lastStatus());
	}

	@Test
	public void songEndPlaysNextOfListAndRecordsIt()
	{
		int first = Songs.add("a", "1");
		int second = Songs.add("b", "2");
		Songs.save(first, -3);
		command(0, "path", MusicDatabase.getSongPath(first));
		// Advancing the looper 61 s passes the 60000 ms length that other tests read after
		// Songs.playable(). Completion therefore moves to the next id in list -3, plays it and
		// records it at the front of the recent list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(second, Songs.prefs().getInt("id", -1));
		assertEquals(DataSource.toDataSource(MusicDatabase.getSongPath(second)), shadowOf(playback.player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
		assertEquals(List.of(second, first), MusicDatabase.getSongIds(-1));
	}

	@Test
	public void stopEndsStatusTicks() throws InterruptedException
	{
		command(0, "path", Songs.path("a", "b"));
		// Real sleeps let the tick timer fire while the song plays; after the stop, the count is
		// taken once things settle and must not grow over another 350 ms.
		Thread.sleep(350);
		Songs.idle();
		int ticks = ticks();
		assertTrue(ticks > 0);
		command(15, null, null);
		Thread.sleep(350);
		Songs.idle();
		int after = ticks();
		Thread.sleep(350);
		Songs.idle();
		assertEquals(after, ticks());
	}

	int ticks()
	{
		int n = 0;
		for(Intent intent : Songs.sent("kugoumusic.ACTION_STATUS"))
			if(intent.getIntExtra("status", -1) == 7)
				n++;
		return n;
	}

	@Test
	public void visualizerOnPlayerSessionBroadcastsSpectrum()
	{
		command(0, "path", Songs.path("a", "b"));
		shadowOf(controller.get().visualizer).setSource(new ShadowVisualizer.VisualizerSource()
		{
			@Override
			public int getFft(byte[] fft)
			{
				// In Visualizer's FFT layout, bytes 2 and 3 are the real and imaginary parts of
				// the first bin above DC. The first of the 32 bars is their magnitude, sqrt(3*3 +
				// 4*4) = 5.
				fft[2] = 3;
				fft[3] = 4;
				return 0;
			}
		});
		shadowOf(controller.get().visualizer).triggerDataCapture();
		Songs.idle();
		byte[] bars = null;
		for(Intent intent : Songs.sent("kugoumusic.ACTION_VISUALIZER"))
			if(intent.hasExtra("visualizerfft"))
				bars = intent.getByteArrayExtra("visualizerfft");
		assertEquals(32, bars.length);
		assertEquals(5, bars[0]);
	}

	@Test
	public void shakeReplaysFromStart()
	{
		command(0, "path", Songs.path("a", "b"));
		command(3, "current", 30000);
		// A reading of 30 on the x axis counts as a shake, which restarts the song from 0 and
		// keeps it playing.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30, 0, 0}).setTimestamp(0).build());
		Songs.idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
		assertEquals(0, playback.player.getCurrentPosition());
	}
}
