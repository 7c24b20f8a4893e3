/*
 * Adapter for a song list screen: one row per id in the fragment's songIds, showing artist and
 * title from the database, then a footer with the song count. It reads songIds on every call, so
 * handlers replace that list and then notify the static adapter.
 */
package com.velrimex.musicplayer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

/**
 * listview适配器类，即一条条歌曲
 *
 */
class SongAdapter extends BaseAdapter {
  private final SongListFragment fragment;
  private LayoutInflater inflater;
  
  SongAdapter(SongListFragment fragment) {
    this.fragment = fragment;
    inflater = LayoutInflater.from(fragment.getActivity());
  }
  
  /**
   * 返回listview的行数
   */
  @Override
  public int getCount() {
    // Plus one for the footer: 5 songs give 6 rows, with the footer at position 5.
    return fragment.songIds.size() + 1;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  /**
   * 每次listview刷新都会调用getView返回一个view，即每行的歌曲 position代表listview的行，view代表一行 每次刷新都会更新歌曲数据
   */
  @Override
  public View getView(int position, View v, ViewGroup parent) {
    
    if (position == fragment.songIds.size()) {
      // 如是最后一行则显示歌曲总数
      View footerView = inflater.inflate(R.layout.listview_count, null);
      LinearLayout layout = (LinearLayout) footerView.findViewById( R.id.linearlayout_null);
      TextView textView = (TextView) layout.getChildAt(0);
      textView.setText("共有" + fragment.songIds.size() + "首歌曲" + "\n\n\n");
      return layout;
    }
    // Info index 2 is the artist and index 1 the title, giving row text such as artist-title.
    String songName = MusicDatabase.getSongInfo(fragment.songIds.get(position)).get(2)
        + "-" + MusicDatabase.getSongInfo(fragment.songIds.get(position)).get(1);
    View view = inflater.inflate(R.layout.fragment_localmusic_listview_row,null);
    // 找到linearlayout
    LinearLayout layout = (LinearLayout) view.findViewById(R.id.LinearLayout_row);
    TextView textView = (TextView) layout.getChildAt(1);// 找到行内的textview
    // 设置textview内的值（从数据库中取出的歌手名和歌曲名）
    textView.setText(songName);
    return layout;
  }

 
}
