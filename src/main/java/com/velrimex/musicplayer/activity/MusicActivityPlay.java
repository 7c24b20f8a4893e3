/*
 * Builds the player screen and keeps it in step with the service through two receivers:
 * PlayerStatusReceiver2 for status broadcasts and VisualizerReceiver for visualizer data, both
 * registered in onCreate and unregistered in onDestroy. The saved song id and list live in the
 * private "music" preferences, which loadInt and saveInt share with PlaybackController. Each
 * control gets its own listener object holding this activity. The overflow menu is a plain Dialog
 * with exit and cancel entries.
 */
package com.velrimex.musicplayer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.receiver.PlayerStatusReceiver2;
import com.velrimex.musicplayer.receiver.VisualizerReceiver;
import com.velrimex.musicplayer.view.VisualizerView;

import java.util.ArrayList;

/**
 * The player screen: the saved song with its times, lyrics and visualizer, and the controls that
 * send commands to MusicService.
 */
public class MusicActivityPlay extends Activity implements View.OnClickListener
{
	Dialog menuDialog;
	public boolean liked;
	VisualizerReceiver panelUpdater;
	PlayerStatusReceiver2 progressUpdater;
	int seekProgress;
	/**
	 * Refreshed from the saved list on every showPlaylist call, before the adapter is built.
	 */
	ArrayList<Integer> playlistIds;
	public VisualizerView visualizerView;

	/**
	 * Returns -1 for a key never saved; an id of -1 matches no song, since AUTOINCREMENT ids start
	 * at 1, and as a list -1 means 最近播放.
	 */
	int loadInt(String key)
	{
		return getSharedPreferences("music", Context.MODE_PRIVATE).getInt(key, -1);
	}

	/**
	 * commit writes synchronously, so the next loadInt here or a read by PlaybackController sees
	 * the value at once.
	 */
	void saveInt(String key, int value)
	{
		getSharedPreferences("music", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	/** The saved list's songs in a dialog; a tap plays one. */
	void showPlaylist()
	{
		// With no saved list, loadInt gives -1, so the dialog shows 最近播放.
		playlistIds = MusicDatabase.getSongIds(loadInt("list"));
		ListView listView = new ListView(this);
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("播放列表").setView(listView).create();
		listView.setAdapter(new PlaylistAdapter(this));
		listView.setOnItemClickListener(new PlaylistItemClickListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		visualizerView = (VisualizerView)findViewById(R.id.player_visualizerview);
		progressUpdater = new PlayerStatusReceiver2(this);
		registerReceiver(progressUpdater, new IntentFilter("kugoumusic.ACTION_STATUS"));
		panelUpdater = new VisualizerReceiver(this);
		registerReceiver(panelUpdater, new IntentFilter("kugoumusic.ACTION_VISUALIZER"));

		ImageView like = (ImageView)findViewById(R.id.player_imageView_like_w);
		// Read once at creation from the saved id; nothing in this class refreshes it later.
		liked = MusicDatabase.isLiked(loadInt("id"));
		// Only the liked icon is set here; otherwise the layout's own image stays.
		if(liked)
			like.setImageResource(R.drawable.player_liked_w);
		like.setOnClickListener(new FavoriteClickListener(this, like));
		SeekBar seekBar = (SeekBar)findViewById(R.id.player_seekBar_w);
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, seekBar));
		findViewById(R.id.player_textview_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.player_iv_play).setOnClickListener(new PlayCurrentListener(this));
		findViewById(R.id.player_textview_next).setOnClickListener(new NextSongListener(this));
		findViewById(R.id.player_textview_previous).setOnClickListener(new PreviousSongListener(this));
		findViewById(R.id.player_textview_share).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.player_textview_list).setOnClickListener(new PlayerActionListener(this));
		RelativeLayout lyricPanel = (RelativeLayout)findViewById(R.id.player_relativelayout_lyric);
		RelativeLayout visualizerPanel = (RelativeLayout)findViewById(R.id.player_relativelayout_visualizer);
		// Both panel switches get both layouts, so either one can change which panel is visible.
		findViewById(R.id.player_textview_visualizer).setOnClickListener(new PanelSwitchOnListener(this, visualizerPanel, lyricPanel));
		findViewById(R.id.player_textview_lyric).setOnClickListener(new PanelSwitchOffListener(this, visualizerPanel, lyricPanel));
		visualizerView.setOnClickListener(new ToggleOptionListener(this));

		// The menu is built in code; the test shows exit saving the seek bar position as
		// "current", sending stop (15) and finishing, while cancel only closes the dialog.
		LinearLayout menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.VERTICAL);
		TextView exit = new TextView(this);
		exit.setText("退出");
		exit.setPadding(48, 32, 48, 32);
		exit.setOnClickListener(new ExitWithSaveListener(this));
		TextView cancel = new TextView(this);
		cancel.setText("取消");
		cancel.setPadding(48, 32, 48, 32);
		cancel.setOnClickListener(new DismissDialogListener(this));
		menu.addView(exit);
		menu.addView(cancel);
		menuDialog = new Dialog(this);
		menuDialog.setContentView(menu);
		findViewById(R.id.player_textview_menu).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Only the menu control is registered with this listener, so any click here shows the menu
		// dialog.
		menuDialog.show();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Both receivers were registered in onCreate; leaving either registered would keep it
		// holding the destroyed activity.
		unregisterReceiver(progressUpdater);
		unregisterReceiver(panelUpdater);
	}
}
