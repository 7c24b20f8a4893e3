package com.velrimex.musicplayer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.musicplayer.R;

/**
 * One row per entry of the fragment's playlists, reached through owner.owner.fragment.
 */
class PlaylistAdapter2 extends BaseAdapter {


    final PlaylistMenuClickListener owner;
    LayoutInflater inflater;

    PlaylistAdapter2(PlaylistMenuClickListener playlistmenuclicklistener) {
        owner = playlistmenuclicklistener;
        inflater = LayoutInflater.from(playlistmenuclicklistener.owner.fragment.getActivity());
    }

    public int getCount() {
        return owner.owner.fragment.playlists.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        // Item 1 of each String[] entry is the playlist name.
        String s = owner.owner.fragment.playlists.get(i)[1];
        // Rows are numbered from 1, so position 0 shows "1".
        LinearLayout linearlayout = (LinearLayout) inflater.inflate(R.layout.list_w, null);
        ((TextView) linearlayout.getChildAt(0)).setText("" + (i + 1));
        ((TextView) linearlayout.getChildAt(1)).setText(s);
        return linearlayout;
    }

}
