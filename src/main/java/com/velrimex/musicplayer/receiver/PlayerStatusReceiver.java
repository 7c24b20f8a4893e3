/*
 * Updates the main activity from playback broadcasts: statuses 4, 5 and 6 report direct state
 * changes, and 7 is the periodic tick from the status thread carrying status2, duration and
 * position. It sets the play button icon, the song labels and the seek bar, and it refreshes two
 * static list adapters every 11 foreground ticks. The last known state is kept in the static
 * currentStatus and copied into PlayerStatusReceiver2.playState.
 */
package com.velrimex.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.activity.MusicActivityMain;
import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.ui.LocalMusicFragment;
import com.velrimex.musicplayer.ui.SongListFragment;

public class PlayerStatusReceiver extends BroadcastReceiver {

    /**
     * Counts foreground ticks since the lists were last refreshed.
     */
    int tickCount = 0;  //滴答数目，用来更新列表
    int duration = 0;   //时间
    int position = 0;
    MusicActivityMain activity;
    /**
     * Static, so every instance shares it. It starts at 6.
     */
    public static int currentStatus = 6;

    public PlayerStatusReceiver() {
    }

    public PlayerStatusReceiver(MusicActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra("status", -1);
        ImageView imageview_play = (ImageView) activity.findViewById(R.id.imageview_play);
        // Labels are refreshed from the saved id on every broadcast. Any failure is only logged,
        // so the status switch below still runs.
        try {
            SharedPreferences sp = activity.getSharedPreferences("music", Context.MODE_PRIVATE);
            int id = sp.getInt("id", -1);
            TextView main_textview_gequ = (TextView) activity.findViewById(R.id.main_textview_gequ);
            TextView main_textview_geshou = (TextView) activity.findViewById(R.id.main_textview_geshou);
            main_textview_gequ.setText((CharSequence) MusicDatabase.getSongInfo(id).get(1));
            main_textview_geshou.setText((CharSequence) MusicDatabase.getSongInfo(id).get(2));

        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (status) {
            // Stopped: fixed default texts are set, then execution falls through into case 5 to
            // record the state and show the play icon.
            case 6:
                try {
                    TextView main_textview_gequ1 = (TextView) activity.findViewById(R.id.main_textview_gequ);
                    TextView main_textview_geshou1 = (TextView) activity.findViewById(R.id.main_textview_geshou);
                    main_textview_gequ1.setText("乐耳音乐");
                    main_textview_geshou1.setText("乐耳好声音");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 5:
                //play button should be play state
                currentStatus = status;
                PlayerStatusReceiver2.playState = status;
                imageview_play.setImageResource(R.drawable.player_play_w);
                break;

            case 4:
                //pause button should be pause state
                currentStatus = status;
                PlayerStatusReceiver2.playState = status;
                imageview_play.setImageResource(R.drawable.player_pause_w);
                break;

            case 7:
                // Acts only when the tick's status2 differs from the last known state. Only 4
                // switches the icon to pause here.
                if (currentStatus != intent.getIntExtra("status2", 6)) {
                    currentStatus = intent.getIntExtra("status2", 6);
                    PlayerStatusReceiver2.playState = currentStatus;
                    if (currentStatus == 4) {
                        imageview_play.setImageResource(R.drawable.player_pause_w);
                    }
                }

                // The seek bar and tick count advance only while the activity is in the
                // foreground.
                if (activity.isForeground) {
                    SeekBar main_seekbar = (SeekBar) activity.findViewById(R.id.seekBar1);
                    duration = intent.getIntExtra("duration", 0);
                    position = intent.getIntExtra("current", 0);

                    main_seekbar.setMax(duration);
                    main_seekbar.setProgress(position);
                    tickCount++;
                    //job that needs to be done periodically, every 11 status ticks
                    if (tickCount > 10) {
                        tickCount = 0;
                        try {
                            LocalMusicFragment.adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                        try {
                            SongListFragment.adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
        }
    }

}
