/*
 * Pull-to-refresh on the collected list sets collectPage to 1 and collectHasMore to true, then
 * calls loadCollect, so the result listener replaces the old items.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PullRefreshLayout;

class PostListRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final PostListActivity activity;

    PostListRefreshListener(PostListActivity paramPostListActivity) {
        this.activity = paramPostListActivity;
    }

    @Override
    public void onRefresh() {
        activity.collectPage = 1;
        activity.collectHasMore = true;
        activity.loadCollect();
    }
}
