/*
 * Sends a tap on a photo feed's name to the adapter's user listener, with the feed captured at
 * bind time.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.biz.dataobject.FeedBean;

/**
 * A tap on the name of a photo feed opens its poster.
 */
class FeedUserClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedBean feed;

    FeedUserClickListener(FeedAdapter adapter, FeedBean feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        // Checked on every tap, so a listener set after binding still gets taps; while it is null
        // the tap is ignored.
        if (adapter.userListener != null) {
            adapter.userListener.onClick(feed);
        }
    }
}
