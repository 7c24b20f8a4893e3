/*
 * Handles the two-item menu opened by a long press on a song. Item 0 deletes the song at
 * pendingIndex, reloads songIds from list -3, moves the stored current id if the deleted song was
 * playing, and refreshes the static LocalMusicFragment.adapter. Item 1 loads the playlists and
 * shows them in a dialog, backed by PlaylistAdapter2 and PlaylistItemClickListener2. Both branches
 * share fragment state (pendingIndex, songIds, playlists) through owner.fragment.
 */
package com.velrimex.musicplayer.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrimex.musicplayer.db.MusicDatabase;

//歌单点击事件
class PlaylistMenuClickListener implements DialogInterface.OnClickListener {
    final SongLongClickListener owner;


    PlaylistMenuClickListener(SongLongClickListener songlongclicklistener) {
        owner = songlongclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        switch (which) {
            default:
                break;

            case 0:
                int songId = owner.fragment.songIds.get(owner.fragment.pendingIndex);
                MusicDatabase.deleteSong(songId);
                // The current id is read before songIds is reloaded, so it can be compared with
                // the id just deleted.
                SharedPreferences sharedpreferences = owner.fragment.getActivity().getSharedPreferences("music", Context.MODE_MULTI_PROCESS);
                int currentId = sharedpreferences.getInt("id", -1);
                // songIds must be reloaded before notifyDataSetChanged below, because
                // SongListAdapter sizes and fills its rows from this list.
                owner.fragment.songIds = MusicDatabase.getSongIds(-3);
                if (currentId == songId) {
                    int newId;
                    // With the last song deleted the list is empty, so newId is -1, and that value
                    // is both stored and passed to getSongPath.
                    if (owner.fragment.songIds.isEmpty())
                        newId = -1;
                    else
                        newId = owner.fragment.songIds.get(0);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putInt("id", newId);
                    editor.commit();
                    Intent intent = new Intent("kugoumusic.ACTION_CONTROL");
                    intent.putExtra("cmd", 0);
                    intent.putExtra("path", MusicDatabase.getSongPath(newId));
                    owner.fragment.getActivity().sendBroadcast(intent);
                    // After command 0 carries the new path, a separate command 1 broadcast follows
                    // with no extras.
                    Intent intent1 = new Intent("kugoumusic.ACTION_CONTROL");
                    intent1.putExtra("cmd", 1);
                    owner.fragment.getActivity().sendBroadcast(intent1);
                }
                // The adapter reads the reloaded songIds, so the deleted row and the count row
                // update together.
                LocalMusicFragment.adapter.notifyDataSetChanged();
                break;

            case 1:
                // Load playlists first, because PlaylistAdapter2 and the dialog title both read
                // playlists.
                owner.fragment.playlists = MusicDatabase.getPlaylists();
                LinearLayout linearlayout = new LinearLayout(owner.fragment.getActivity());
                LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                linearlayout.setLayoutParams(layoutparams1);
                ListView listview = new ListView(owner.fragment.getActivity());
                LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                listview.setLayoutParams(layoutparams2);
                linearlayout.addView(listview);
                AlertDialog alertdialog = new AlertDialog.Builder(owner.fragment.getActivity()).create();
                alertdialog.setTitle("\u6B4C\u5355\u5217\u8868(" + owner.fragment.playlists.size() + ")");
                alertdialog.setView(linearlayout);
                alertdialog.show();
                // The adapter and item listener are attached after show(); this is fine, because
                // the ListView is already inside the dialog's view.
                listview.setAdapter(new PlaylistAdapter2(this));
                listview.setOnItemClickListener(new PlaylistItemClickListener2(this, alertdialog));
                break;
        }
        // Runs for every choice, including unknown indices, so the menu always closes.
        dialoginterface.dismiss();
    }
}
