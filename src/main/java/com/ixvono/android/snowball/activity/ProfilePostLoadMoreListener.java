/*
 * When the published-post fragment's list reaches its end, increments the fragment's page number
 * and then calls loadData to request the next page.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class ProfilePostLoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final ProfileToPostListActivity.PublishPostFragment owner;

    ProfilePostLoadMoreListener(ProfileToPostListActivity.PublishPostFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onScrollToEnd() {
        owner.page++;
        owner.loadData();
    }
}
