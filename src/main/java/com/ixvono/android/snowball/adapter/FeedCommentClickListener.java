/*
 * Makes the comment button act as a tap on the row's photo. It calls performClick on the photo, so
 * whatever click listener the photo has runs; if the photo has none, nothing happens.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

/**
 * The comment button opens the feed, as a tap on its photo does.
 */
class FeedCommentClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedTextHolder holder;

    FeedCommentClickListener(FeedAdapter adapter, FeedTextHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.photo.performClick();
    }
}
