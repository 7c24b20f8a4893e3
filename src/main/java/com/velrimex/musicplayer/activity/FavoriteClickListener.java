/*
 * Toggles the current song's favorite state in the database. The like button icon, a toast and the
 * activity's liked flag are then updated to match.
 */
package com.velrimex.musicplayer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velrimex.musicplayer.R;
import com.velrimex.musicplayer.db.MusicDatabase;

class FavoriteClickListener implements View.OnClickListener {
    final MusicActivityPlay activity;
    final ImageView likeButton;

    FavoriteClickListener(MusicActivityPlay activity, ImageView likeButton) {
        this.activity = activity;
        this.likeButton = likeButton;
    }

    @Override
    public void onClick(View v) {
        // The song id is the activity's stored "id". A true result only says the toggle worked,
        // not which state the song ended in.
        boolean result = MusicDatabase.toggleFavorite(activity
                .loadInt("id"));
        if (result) {
            // The new state is inferred from activity.liked, so that flag must match the database
            // beforehand or the icon and toast come out inverted.
            if (activity.liked) {
                likeButton.setImageResource(R.drawable.player_like_w);
                Toast.makeText(activity, "已从“我喜欢”列表移除", Toast.LENGTH_SHORT)
                        .show();
                activity.liked = false;
            } else {
                likeButton.setImageResource(R.drawable.player_liked_w);
                Toast.makeText(activity, "已加入“我喜欢”列表", Toast.LENGTH_SHORT).show();
                activity.liked = true;
            }
        } else {
            // On failure neither the icon nor liked is changed.
            Toast.makeText(activity, "添加“我喜欢”失败", Toast.LENGTH_SHORT).show();
        }
    }
}
