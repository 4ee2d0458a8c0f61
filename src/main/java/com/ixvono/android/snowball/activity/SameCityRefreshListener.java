/*
 * A pull-to-refresh restarts paging: page returns to 1 and timeStamp to 0 before posts are
 * requested again, rather than continuing after the last loaded item.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PullRefreshLayout;

class SameCityRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final SameCityPostActivity owner;

    SameCityRefreshListener(SameCityPostActivity sameCityPostActivity) {
        this.owner = sameCityPostActivity;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.timeStamp = 0;
        owner.requestPosts();
    }
}
