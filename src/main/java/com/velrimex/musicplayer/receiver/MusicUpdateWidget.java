/*
 * Widget provider that builds the widget's views and click actions in onUpdate and redraws them
 * from WIDGET_STATUS and WIDGET_SEEK broadcasts, the latter sent by the status thread every 100
 * ms. Each click sends an ACTION_WIDGET broadcast whose "control" extra is one of the values
 * MusicUpdateUtil switches on. After every broadcast, the current views are pushed to all widget
 * ids of this provider.
 */
package com.velrimex.musicplayer.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.activity.MusicActivityMain;
import com.velrimex.musicplayer.db.MusicDatabase;

/**
 * Redraws the widget's play button, song labels and progress bar from status broadcasts. The
 * fields live only in this receiver instance, and views is rebuilt in full whenever it is null.
 */
public class MusicUpdateWidget extends AppWidgetProvider {
    RemoteViews views;
    /**
     * Last status drawn. In a new instance it starts at the int default of 0, so the first
     * WIDGET_SEEK that carries a status redraws the button.
     */
    int playStatus;

    private void updatePlayState(Context context, Intent intent) {
        this.playStatus = intent.getIntExtra("status", 6);
        // Only status 4 shows the pause icon. Every other value shows play.
        if (playStatus == 4) {
            views.setImageViewResource(R.id.widget_iv_play,
                    R.drawable.player_pause_w);
        } else {
            views.setImageViewResource(R.id.widget_iv_play,
                    R.drawable.player_play_w);
        }
        int id = context.getSharedPreferences("music", Context.MODE_PRIVATE)
                .getInt("id", -1);
        // -1 means no song has been saved, so the labels are left as they are.
        if (id != -1) {
            views.setTextViewText(R.id.widget_textview_gequ,
                    (CharSequence) MusicDatabase.getSongInfo(id).get(1));
            views.setTextViewText(R.id.widget_textview_geshou,
                    (CharSequence) MusicDatabase.getSongInfo(id).get(2));
        }

        // The play click is rebuilt with the status just drawn. Because it reuses request code 1
        // with FLAG_UPDATE_CURRENT, its extras replace those of the existing pending intent. For
        // example, after status 4, a click sends status 4 and MusicUpdateUtil answers with pause.
        Intent w_intent = new Intent("kugoumusic.ACTION_WIDGET");
        w_intent.putExtra("control", "kugoumusic.WIDGET_PLAY");
        w_intent.putExtra("status", playStatus);
        w_intent.setPackage(context.getPackageName());
        PendingIntent playIntent = PendingIntent.getBroadcast(context,
                1, w_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.widget_iv_play,
                playIntent);
    }

    @Override
    public void onEnabled(Context context) {
        // First widget placed: the button state is treated as paused, so a play click built from
        // it asks to resume.
        playStatus = 5;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class turns the standard widget actions into calls such as onUpdate and
        // onEnabled.
        super.onReceive(context, intent);
        // Each update below replaces the whole widget, so a new instance builds all of it, buttons
        // included, first.
        if (views == null)
            onUpdate(context, AppWidgetManager.getInstance(context), new int[0]);
        if (intent.getAction().equals("kugoumusic.WIDGET_STATUS")) {
            updatePlayState(context, intent);
        } else if (intent.getAction().equals("kugoumusic.WIDGET_SEEK")) {
            // Button and labels are redrawn only when the reported state differs from the one
            // drawn, not on every 100 ms tick.
            if (playStatus != intent.getIntExtra("status", playStatus)) {
                updatePlayState(context, intent);
            }
            int duration = intent.getIntExtra("duration", 0);
            int current = intent.getIntExtra("current", 0);

            // Max is the duration and progress is the position. Both are 0 when the player is
            // neither playing nor paused.
            views.setProgressBar(R.id.widget_progressbar_progress, duration,
                    current, false);
        }

        AppWidgetManager gm = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, MusicUpdateWidget.class);
        // Pushes to every placed widget, because the onUpdate call above passes an empty id array
        // and updates none.
        gm.updateAppWidget(gm.getAppWidgetIds(cn), views);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // A new RemoteViews, so anything drawn before it, such as labels or progress, is gone
        // until the next status arrives.
        views = new RemoteViews(context.getPackageName(),
                R.layout.widget);
        Intent intent_main = new Intent(context,
                MusicActivityMain.class);

        // Request codes 0 to 3 differ so that pending intents sharing the same action but carrying
        // different extras stay separate rather than overwriting one another under
        // FLAG_UPDATE_CURRENT.
        PendingIntent activity = PendingIntent.getActivity(context, 0,
                intent_main, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.widget_iv_image, activity);
        Intent w_intent = new Intent("kugoumusic.ACTION_WIDGET");
        w_intent.putExtra("control", "kugoumusic.WIDGET_PLAY");
        w_intent.putExtra("status", playStatus);
        w_intent.setPackage(context.getPackageName());
        PendingIntent play = PendingIntent.getBroadcast(context, 1, w_intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_iv_play, play);

        Intent nw_intent = new Intent("kugoumusic.ACTION_WIDGET");
        nw_intent.putExtra("control", "kugoumusic.WIDGET_NEXT");
        nw_intent.setPackage(context.getPackageName());
        PendingIntent next = PendingIntent.getBroadcast(context, 3, nw_intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_iv_next, next);

        Intent pw_intent = new Intent("kugoumusic.ACTION_WIDGET");
        pw_intent.putExtra("control", "kugoumusic.WIDGET_PREVIOUS");
        pw_intent.setPackage(context.getPackageName());
        PendingIntent pre = PendingIntent.getBroadcast(context, 2, pw_intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_iv_pre, pre);

        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

}
