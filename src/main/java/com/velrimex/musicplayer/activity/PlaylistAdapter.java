/*
 * Feeds the player activity's playlistIds to a list view. Each id becomes one row showing its
 * 1-based position and the song title read from the database.
 */
package com.velrimex.musicplayer.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

import java.util.ArrayList;

class PlaylistAdapter extends BaseAdapter {
    final MusicActivityPlay activity;
    LayoutInflater inflater;

    PlaylistAdapter(MusicActivityPlay activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    // 获得自定义数组的长度
    @Override
    public int getCount() {
        // The count is read live from activity.playlistIds, so the list follows that field after a
        // data change notification.
        return activity.playlistIds.size();
    }

    // 获得某一位置的数据
    @Override
    public Object getItem(int position) {
        return null;
    }

    // 获得唯一标识
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取歌曲信息
        ArrayList<Object> item = MusicDatabase
                .getSongInfo(activity.playlistIds.get(position));
        // Index 1 of the song info is the title, cast to String here.
        String gequ = (String) item.get(1);
        // convertView is not reused, so each call inflates list_w afresh and queries the database.
        // The row's first two children must be TextViews, the first showing position plus one,
        // e.g. 0 shows "1".
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.list_w, null);
        // 设置排名
        ((TextView) layout.getChildAt(0)).setText("" + (position + 1));
        // 设置歌曲名
        ((TextView) layout.getChildAt(1)).setText(gequ);
        return layout;
    }
}
