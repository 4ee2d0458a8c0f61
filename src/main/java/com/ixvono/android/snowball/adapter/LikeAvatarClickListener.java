/*
 * Click listener for one small avatar in a photo's like row; it hands over the photo, not the
 * single like, to the like-list callback when a listener is set.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Photo;

class LikeAvatarClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final Photo photo;

    LikeAvatarClickListener(PhotoAdapter adapter, Photo photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onLikeListClick(photo);
        }
    }
}
