/*
 * Like-button handler that hands the like to the action listener and bounces the counter, then on
 * the detail screen edits the photo's like list locally and rebinds the avatar row.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Like;
import com.ixvono.android.snowball.bean.Photo;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.Iterator;

class ThumbLikeClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final Photo photo;
    final PhotoAdapter.PhotoViewHolder holder;

    ThumbLikeClickListener(PhotoAdapter adapter, Photo photo, PhotoAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.photo = photo;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onLikeClick(photo, holder.thumbState);
        adapter.animateLike(holder, photo);
        if (adapter.isDetail) {
            // isLiked is read after the listener ran, so the branch follows whatever state that
            // call left; a liked photo gains a Like built from the current user's settings.
            if (photo.isLiked()) {
                Like like = new Like();
                like.setAvatar(UserSettings.getInstance().getUserAvatar());
                like.setUid(String.valueOf(UserSettings.getInstance().getUserId()));
                like.setUsername(UserSettings.getInstance().getUsername());

                photo.getLike().add(like);
                adapter.bindLikes(photo, holder);
            } else {
                Iterator<Like> it = photo.getLike().iterator();
                while (it.hasNext()) {
                    Like like = it.next();
                    // Only the first entry with the current user's id is removed, and break leaves
                    // the loop at once.
                    if (like.getUid().equals(String.valueOf(UserSettings.getInstance().getUserId()))) {
                        photo.getLike().remove(like);
                        break;
                    }
                }
                adapter.bindLikes(photo, holder);
            }

        }
    }
}
