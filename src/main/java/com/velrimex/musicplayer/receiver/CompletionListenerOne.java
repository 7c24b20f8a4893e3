/*
 * When a track finishes, pauses the status polling, lets the controller play the next track on the
 * finished player, then restarts polling.
 */
package com.velrimex.musicplayer.receiver;

import android.media.MediaPlayer;

class CompletionListenerOne implements MediaPlayer.OnCompletionListener {
    final PlaybackController controller;

    CompletionListenerOne(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer m) {
        controller.stopStatusUpdates();
        controller.playNext(m);
        controller.startStatusUpdates();
    }
}
