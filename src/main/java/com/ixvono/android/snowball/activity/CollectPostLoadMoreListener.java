/*
 * When the collected-post list scrolls to its end, asks PostListActivity for the next collected
 * page through loadCollect.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class CollectPostLoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final PostListActivity activity;

    CollectPostLoadMoreListener(PostListActivity paramPostListActivity) {
        this.activity = paramPostListActivity;
    }

    @Override
    public void onScrollToEnd() {
        activity.loadCollect();
    }
}
