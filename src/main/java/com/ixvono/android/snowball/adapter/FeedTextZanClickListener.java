/*
 * Passes a tap on a feed's like box to the adapter's zan listener. Along with the feed, it sends
 * the tapped view and this row's count and likers views.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.biz.dataobject.FeedBean;

/**
 * Likes or unlikes a feed, with its count and likers line to update.
 */
class FeedTextZanClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedBean feed;
    final FeedTextHolder holder;

    FeedTextZanClickListener(FeedAdapter adapter, FeedBean feed, FeedTextHolder holder) {
        this.adapter = adapter;
        this.feed = feed;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.zanListener != null) {
            // The holder's views are read at tap time, so they are whichever views this holder was
            // built with.
            adapter.zanListener.onClick(feed, v, holder.zanNum, holder.zanList);
        }
    }
}
