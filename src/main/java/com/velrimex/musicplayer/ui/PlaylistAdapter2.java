/*
 * Shows one row per playlist from a freshly inflated list_w layout, with the 1-based position in
 * the first child and the playlist name in the second.
 */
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
        // The inflater comes from the fragment's activity, reached through the listener chain, so
        // the adapter must be built while that fragment is attached.
        inflater = LayoutInflater.from(playlistmenuclicklistener.owner.fragment.getActivity());
    }

    public int getCount() {
        return owner.owner.fragment.playlists.size();
    }

    public Object getItem(int position) {
        // getItem and getItemId return placeholders, and PlaylistItemClickListener2 indexes
        // playlists by position instead.
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String name = owner.owner.fragment.playlists.get(position)[1];
        // convertView is ignored and a new row is inflated on every call; for example, position 0
        // shows "1" next to the name in element [1].
        LinearLayout linearlayout = (LinearLayout) inflater.inflate(R.layout.list_w, null);
        ((TextView) linearlayout.getChildAt(0)).setText("" + (position + 1));
        ((TextView) linearlayout.getChildAt(1)).setText(name);
        return linearlayout;
    }

}
