/*
 * Handles the widget's button broadcasts, read from the "control" extra. If MusicService is not
 * found among the running services, it starts the service with the saved song and position.
 * Otherwise it turns next, previous and play clicks into ACTION_CONTROL broadcasts for the running
 * service. The saved song id lives in the "music" preferences, and next and previous write the new
 * id there before broadcasting.
 */
package com.velrimex.musicplayer.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velrimex.musicplayer.activity.MusicActivityMain;
import com.velrimex.musicplayer.db.MusicDatabase;
import com.velrimex.musicplayer.service.MusicService;

import java.util.ArrayList;
import java.util.List;

public class MusicUpdateUtil extends BroadcastReceiver {
    /**
     * Assigned at the start of onReceive. The two preference helpers depend on it, so they work
     * only after onReceive has run.
     */
    Context context;

    /**
     * Returns -1 when the key has never been stored.
     */
    public int getIntPreference(String key) {
        SharedPreferences sp = context.getSharedPreferences("music",
                Context.MODE_PRIVATE);
        return sp.getInt(key, -1);
    }

    public void putIntPreference(String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("music",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the new id is stored before the control broadcast goes
        // out and before later status handlers read "id" to label the song.
        editor.commit();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String control = intent.getStringExtra("control");
        System.out.println(control);
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are checked. A service beyond that would look
        // stopped.
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(100);

        if (!MusicActivityMain.isServiceRunning(runningService,
                MusicService.class.getName())) {
            Intent it = new Intent(context, MusicService.class);

            SharedPreferences sp = context.getSharedPreferences("music",
                    Context.MODE_PRIVATE);
            int id = sp.getInt("id", -1);
            // With no saved position, playback starts at 0.
            int current = sp.getInt("current", 0);
            String path = MusicDatabase.getSongPath(id);
            // cmd 8: initialize the service with the saved song and position. It travels on the
            // start intent, since the new service registers its receiver only after this returns.
            it.putExtra("cmd", 8);
            it.putExtra("flag", false);
            it.putExtra("path", path);
            it.putExtra("current", current);
            context.startService(it);
        } else {
            // Reached only when the service is running. The click that started the service is not
            // acted on, so that click only starts it.
            if (control.equals("kugoumusic.WIDGET_NEXT")) {
                int id = getIntPreference("id");
                // "list" selects which song-id list next and previous move through. It is -1 if
                // never saved.
                int list = getIntPreference("list");
                ArrayList<Integer> ids = MusicDatabase.getSongIds(list);
                int nextId = MusicDatabase.nextSong(ids, id);
                // The id is saved before broadcasting so receivers that read "id" show the new
                // song.
                putIntPreference("id", nextId);
                String nextpath = MusicDatabase.getSongPath(nextId);
                Intent next_broadcast = new Intent("kugoumusic.ACTION_CONTROL");
                next_broadcast.setPackage(context.getPackageName());
                // cmd 0 together with a path tells the service to play that file.
                next_broadcast.putExtra("cmd", 0);
                next_broadcast.putExtra("path", nextpath);
                context.sendBroadcast(next_broadcast);

            } else if (control.equals("kugoumusic.WIDGET_PREVIOUS")) {
                int id = getIntPreference("id");
                int list = getIntPreference("list");
                ArrayList<Integer> ids = MusicDatabase.getSongIds(list);
                int previousId = MusicDatabase.previousSong(ids, id);
                putIntPreference("id", previousId);
                String previouspath = MusicDatabase.getSongPath(previousId);
                Intent previous_broadcast = new Intent("kugoumusic.ACTION_CONTROL");
                previous_broadcast.setPackage(context.getPackageName());
                previous_broadcast.putExtra("cmd", 0);
                previous_broadcast.putExtra("path", previouspath);
                context.sendBroadcast(previous_broadcast);

            } else if (control.equals("kugoumusic.WIDGET_PLAY")) {
                // This status is the one the widget put into its pending intent when it last drew
                // the button. It defaults to 6 when absent, which falls through to the final
                // branch.
                int status = intent.getIntExtra("status", 6);
                System.out.println(status);
                if (status == 4) {
                    // playing: send pause (cmd 1)
                    Intent pause_broadcast = new Intent("kugoumusic.ACTION_CONTROL");
                    pause_broadcast.setPackage(context.getPackageName());
                    pause_broadcast.putExtra("cmd", 1);
                    context.sendBroadcast(pause_broadcast);
                } else if (status == 5) {
                    // paused: resume (cmd 0)
                    Intent play_broadcast = new Intent("kugoumusic.ACTION_CONTROL");
                    play_broadcast.setPackage(context.getPackageName());
                    play_broadcast.putExtra("cmd", 0);
                    context.sendBroadcast(play_broadcast);
                } else {
                    // Stopped or any other state: play the saved song from its path rather than
                    // resuming.
                    String path = MusicDatabase
                            .getSongPath(getIntPreference("id"));
                    Intent play_broadcast = new Intent("kugoumusic.ACTION_CONTROL");
                    play_broadcast.putExtra("cmd", 0);
                    play_broadcast.putExtra("path", path);
                    play_broadcast.setPackage(context.getPackageName());
                    context.sendBroadcast(play_broadcast);
                }
            }
        }
    }
}
