/*
 * Click listener for the whole like row of a photo, forwarding the photo to the like-list callback
 * when the adapter has an action listener.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Photo;

class LikeCountClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final Photo photo;

    LikeCountClickListener(PhotoAdapter adapter, Photo photo) {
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
