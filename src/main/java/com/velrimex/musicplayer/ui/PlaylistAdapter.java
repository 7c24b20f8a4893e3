/*
 * Adapter for the playlist list: one row per entry of the fragment's playlists, then a footer row
 * with the count. It reads fragment.playlists on every call, so handlers replace that list and
 * then call notifyDataSetChanged.
 */
package com.velrimex.musicplayer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.musicplayer.R;

class PlaylistAdapter extends BaseAdapter {
  private final PlaylistFragment fragment;
  private LayoutInflater inflater;
  
  PlaylistAdapter(PlaylistFragment fragment) {
    this.fragment = fragment;
    inflater = LayoutInflater.from(fragment.getActivity());
  }
	public int getCount() {
		// One extra row for the footer: 3 playlists give 4 rows with the footer at position 3, and
		// an empty list still shows the footer.
		return fragment.playlists.size() + 1;
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
	  // Position equal to the size is the footer, the one position with no playlist entry.
	  if (position == fragment.playlists.size()) {
      View footerView = inflater.inflate(R.layout.listview_count, null);
      LinearLayout layout = (LinearLayout) footerView.findViewById( R.id.linearlayout_null);
      TextView textView = (TextView) layout.getChildAt(0);
      textView.setText("共有" + fragment.playlists.size() + "个歌单" + "\n\n\n");
      return layout;
    } else {
      View view = inflater.inflate(R.layout.fragment_localmusic_listview_row, null);
      LinearLayout layout = (LinearLayout) view.findViewById( R.id.LinearLayout_row);
      TextView textView = (TextView) layout.getChildAt(1);
      // Entry [1] is the playlist's display name; [0] holds its id.
      textView.setText(fragment.playlists.get(position)[1]);
      return layout;
    }
	}

}
