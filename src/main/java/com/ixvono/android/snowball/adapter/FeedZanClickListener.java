/*
 * Passes a tap on a photo feed's like button to the adapter's zan listener, with the tapped view
 * and the row's count view.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.biz.dataobject.FeedBean;

/**
 * Likes or unlikes a photo feed; this row has no likers line.
 */
class FeedZanClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedBean feed;
    final FeedPhotoHolder holder;

    FeedZanClickListener(FeedAdapter adapter, FeedBean feed, FeedPhotoHolder holder) {
        this.adapter = adapter;
        this.feed = feed;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.zanListener != null) {
            // null stands where the feed-style row passes its likers view, so the zan listener
            // must accept a null last argument.
            adapter.zanListener.onClick(feed, v, holder.zanNum, null);
        }
    }
}
