/*
 * On a long press, records the position in fragment.pendingIndex and shows a two-item menu. In
 * PlaylistMenuClickListener, item 0 triggers deletion and item 1 the playlist picker.
 */
package com.velrimex.musicplayer.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

//长按事件
class SongLongClickListener implements AdapterView.OnItemLongClickListener {

    final LocalMusicFragment fragment;

    SongLongClickListener(LocalMusicFragment localmusicfragment) {
        fragment = localmusicfragment;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.pendingIndex = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("更多功能");
        String items[] = {
                "\u5220\u9664\u6B4C\u66F2", "\u6DFB\u52A0\u5230\u6B4C\u5355"
        };
        builder.setItems(items, new PlaylistMenuClickListener(this)).create().show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
