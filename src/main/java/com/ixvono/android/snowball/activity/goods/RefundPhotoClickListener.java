/*
 * Item click handler for the refund screen's photo list. The tapped item and view are ignored, so
 * every tap opens the same picker through openPhotoPicker.
 */
package com.ixvono.android.snowball.activity.goods;

import android.view.View;

import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.widget.PhotoItem;

/**
 * A tap on a photo opens the picker to change the photos.
 */
class RefundPhotoClickListener implements BaseRecyclerAdapter.UserItemClickListener<PhotoItem> {
    private final ReFundActivity activity;

    RefundPhotoClickListener(ReFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, PhotoItem data) {
        activity.openPhotoPicker();
    }
}
