/*
 * Hands a tap on a photo feed's more button to the adapter's more listener, together with the feed
 * captured at bind time.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.biz.dataobject.FeedBean;

/**
 * The more button of a photo feed passes the feed to the more listener.
 */
class FeedMoreClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedBean feed;

    FeedMoreClickListener(FeedAdapter adapter, FeedBean feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        // The field is read on each tap, so a listener set later takes effect; while it is null
        // the tap does nothing.
        if (adapter.moreListener != null) {
            adapter.moreListener.onClick(feed);
        }
    }
}
