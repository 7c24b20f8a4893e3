/*
 * On track completion, stops status updates, has the controller advance on the same MediaPlayer,
 * then starts status updates again.
 */
package com.velrimex.musicplayer.receiver;

import android.media.MediaPlayer;

class CompletionListenerTwo implements MediaPlayer.OnCompletionListener {
    final PlaybackController controller;

    CompletionListenerTwo(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer m) {
        controller.stopStatusUpdates();
        controller.playNext(m);
        controller.startStatusUpdates();
    }
}
