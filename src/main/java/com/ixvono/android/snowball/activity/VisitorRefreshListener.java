/*
 * Pull-to-refresh listener for the visitors grid of RecentVisitorsActivity; every pull delegates
 * to the activity's loadFirstPage, and this class keeps no state of its own.
 */
package com.ixvono.android.snowball.activity;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the grid down loads the visitors again from the first page.
 */
class VisitorRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final RecentVisitorsActivity activity;

    VisitorRefreshListener(RecentVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadFirstPage();
    }
}
