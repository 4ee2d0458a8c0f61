/*
 * Passes a tap on a photo feed's picture to the adapter's content listener, with the feed fixed
 * when the listener was built.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.biz.dataobject.FeedBean;

/**
 * A tap on the photo of a photo feed opens the feed.
 */
class FeedPhotoContentClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedBean feed;

    FeedPhotoContentClickListener(FeedAdapter adapter, FeedBean feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        // The adapter field is read at tap time, so a listener set after binding applies; while it
        // is unset the tap is ignored.
        if (adapter.contentListener != null) {
            adapter.contentListener.onClick(feed);
        }
    }
}
