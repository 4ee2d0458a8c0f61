/*
 * Makes a tap on the like count act as a tap on the like box. performClick on the CheckBox toggles
 * its checked state and runs its click listener, so the two views stay in step.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

/**
 * A tap on the like count likes or unlikes, as the like box does.
 */
class FeedShareClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedTextHolder holder;

    FeedShareClickListener(FeedAdapter adapter, FeedTextHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.zanCheck.performClick();
    }
}
