/*
 * When the comment fragment's list scrolls to its end, increments the fragment's page number
 * before calling loadData, fetching more as the user reaches the bottom.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class PostListLoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final ProfileToPostListActivity.MyCommentFragment owner;

    PostListLoadMoreListener(ProfileToPostListActivity.MyCommentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onScrollToEnd() {
        owner.page++;
        owner.loadData();
    }
}
