package com.velrimex.musicplayer.activity;

import android.view.View;

/**
 * Flips panelUpdater.wave, waveform or FFT, on each click; two clicks restore the starting value.
 */
class ToggleOptionListener implements View.OnClickListener {
    final MusicActivityPlay activity;

    ToggleOptionListener(MusicActivityPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.panelUpdater.wave) {
            activity.panelUpdater.wave = false;
        } else {
            activity.panelUpdater.wave = true;
        }
    }
}
