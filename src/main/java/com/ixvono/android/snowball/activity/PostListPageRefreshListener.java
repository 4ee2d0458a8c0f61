/*
 * Pull-to-refresh on the public list sets publicPage back to 1 and reloads, so the result listener
 * clears the old items before adding the new page.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PullRefreshLayout;

class PostListPageRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final PostListActivity activity;

    PostListPageRefreshListener(PostListActivity paramPostListActivity) {
        this.activity = paramPostListActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.publicPage = 1;
        this.activity.loadPublic();
    }
}
