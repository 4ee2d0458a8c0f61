/*
 * When the public post list scrolls to its end, asks for the next public page through loadPublic.
 * publicPage was already moved forward by the previous successful result.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class PublicPostLoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final PostListActivity activity;

    PublicPostLoadMoreListener(PostListActivity paramPostListActivity) {
        this.activity = paramPostListActivity;
    }

    @Override
    public void onScrollToEnd() {
        this.activity.loadPublic();
    }
}
