/*
 * Click listener that calls the item callback with the photo and the holder's commentMore view as
 * anchor, reading that view from the holder at click time.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Photo;

class LikeListClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final Photo photo;
    final PhotoAdapter.PhotoViewHolder holder;

    LikeListClickListener(PhotoAdapter adapter, Photo photo, PhotoAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.photo = photo;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(photo, holder.commentMore);
    }
}
