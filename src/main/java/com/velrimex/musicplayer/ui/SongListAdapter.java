/*
 * Backs the local song list with one row per id in songIds plus a trailing summary row that shows
 * the count. Each song row shows "singer-title" built from getSongInfo elements 2 and 1. The row
 * whose id equals the stored current id is coloured blue. Rows are inflated fresh on every call,
 * and nothing is recycled.
 */
package com.velrimex.musicplayer.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

//重写歌曲列表的
//适配器
class SongListAdapter extends BaseAdapter {


    final LocalMusicFragment fragment;
    LayoutInflater inflater;

    SongListAdapter(LocalMusicFragment localmusicfragment) {
        fragment = localmusicfragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    public int getCount() {
        // The +1 is the summary row, so an empty library still yields one row.
        return fragment.songIds.size() + 1;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }


    public View getView(int i, View view, ViewGroup viewgroup) {
        // The index one past the last song selects the summary row; with 3 songs, i == 3.
        if (i == fragment.songIds.size()) {

            LinearLayout linearlayout1 = (LinearLayout) inflater.inflate(R.layout.listview_count, null).findViewById(R.id.linearlayout_null);
            TextView textview = (TextView) linearlayout1.getChildAt(0);
            // The song count is spliced between the two escaped text parts.
            textview.setText("\u5171\u6709" + fragment.songIds.size() + "\u9996\u6b4c\u66f2\n\n\n");
            return linearlayout1;
        } else {
            SharedPreferences sharedpreferences = fragment.getActivity().getSharedPreferences("music", Context.MODE_MULTI_PROCESS);
            // The current id is read on every call, so after notifyDataSetChanged the highlight
            // follows whatever id was last stored.
            int currentId = sharedpreferences.getInt("id", -1);
            String singer = (String) MusicDatabase.getSongInfo(fragment.songIds.get(i)).get(2);
            // getSongInfo is called twice per row, once for element 2 (singer) and once for
            // element 1 (title).
            String songName = singer + "-" + MusicDatabase.getSongInfo(fragment.songIds.get(i)).get(1);
            LinearLayout linearlayout = (LinearLayout) inflater.inflate(R.layout.fragment_localmusic_listview_row, null).findViewById(R.id.LinearLayout_row);
            TextView textview1 = (TextView) linearlayout.getChildAt(1);
            textview1.setText(songName);
            // Only the matching row is recoloured; fresh inflation means no earlier blue text
            // carries over to other rows.
            if (fragment.songIds.get(i) == currentId)
                textview1.setTextColor(fragment.getResources().getColor(R.color.blue));
            return linearlayout;
        }
    }


}
