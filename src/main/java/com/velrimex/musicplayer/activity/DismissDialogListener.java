/*
 * Click handler whose only effect is dismissing the player activity's menuDialog, which must
 * already be set when clicked.
 */
package com.velrimex.musicplayer.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MusicActivityPlay activity;

    DismissDialogListener(MusicActivityPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDialog.dismiss();
    }
}
