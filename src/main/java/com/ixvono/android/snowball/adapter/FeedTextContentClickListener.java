/*
 * Passes a tap on a feed-style row's photo to the adapter's content listener, with the feed fixed
 * when the listener was made.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.biz.dataobject.FeedBean;

/**
 * A tap on the photo of a feed opens the feed.
 */
class FeedTextContentClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedBean feed;

    FeedTextContentClickListener(FeedAdapter adapter, FeedBean feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        // The field is read at tap time, so a listener set later takes effect; while it is null
        // the tap is dropped.
        if (adapter.contentListener != null) {
            adapter.contentListener.onClick(feed);
        }
    }
}
