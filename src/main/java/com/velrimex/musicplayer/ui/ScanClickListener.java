/*
 * Closes the popup window held by the owning listener's fragment, then starts MusicActivityScan
 * from that fragment's activity.
 */
package com.velrimex.musicplayer.ui;

import android.content.Intent;
import android.view.View;

import com.velrimex.musicplayer.activity.MusicActivityScan;

//扫描菜单点击事件
class ScanClickListener implements View.OnClickListener {
    final MenuClickListener owner;

    ScanClickListener(MenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.popupWindow.dismiss();
        Intent intent3 = new Intent(owner.fragment.getActivity(), MusicActivityScan.class);
        owner.fragment.getActivity().startActivity(intent3);

    }
}
