/*
 * Polls the shared PlaybackController about every 100 ms on its own thread and broadcasts the
 * player's state, duration and position twice on each pass: once on ACTION_STATUS for the app's
 * screens and once on WIDGET_SEEK for the home-screen widget. The thread owns no playback state.
 * It reads the controller's fields, so it ends when they no longer match the generation it was
 * started with.
 */
package com.velrimex.musicplayer.playback;

import android.content.Context;
import android.content.Intent;

import com.velrimex.musicplayer.receiver.PlaybackController;

public class PlaybackStatusThread extends Thread {
    Context context;
    PlaybackController controller;
    /**
     * Generation number captured at start. The loop keeps running only while the controller's
     * generation still equals it.
     */
    int generation;

    public PlaybackStatusThread(PlaybackController controller, Context context, int generation) {
        this.controller = controller;
        this.context = context;
        this.generation = generation;
    }

    @Override
    public void run() {
        // runs until the controller starts a new generation, stops (state 6) or drops its player
        while (controller.generation == generation&&controller.state != 6&&controller.player!=null) {
            try {
                Intent intent;
                int duration = 0, current = 0;
                // only playing (4) or paused (5) players report a position
                if (controller.player!=null&&controller.generation == generation&&(controller.state == 4 || controller.state == 5)) {
                    duration = controller.player.getDuration();
                    current = controller.player.getCurrentPosition();
                }

                intent = new Intent("kugoumusic.ACTION_STATUS");  //Action：kugoumusic.ACTION_STATUS
                intent.setPackage(context.getPackageName());
                // Status 7 marks a periodic tick, and status2 carries the real controller state.
                intent.putExtra("status", 7);
                intent.putExtra("status2", controller.state);
                intent.putExtra("duration", duration);
                intent.putExtra("current", current);

                context.sendBroadcast(intent);

                Intent w_intent = new Intent("kugoumusic.WIDGET_SEEK");
                w_intent.setPackage(context.getPackageName());
                w_intent.putExtra("status", controller.state);
                w_intent.putExtra("duration", duration);
                w_intent.putExtra("current", current); //最后一个参数是当前进度
                context.sendBroadcast(w_intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
