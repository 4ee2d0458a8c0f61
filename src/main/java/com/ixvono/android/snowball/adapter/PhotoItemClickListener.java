package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Photo;

/**
 * Opens a feed item. The anchor passed is null, unlike the comment-more path, which passes a view.
 */
class PhotoItemClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final Photo photo;

    PhotoItemClickListener(PhotoAdapter adapter, Photo photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(photo, null);
        }
    }
}
