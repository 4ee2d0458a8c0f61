/*
 * Both gestures call the single loader DateListActivity.updatelist and differ only in its flag:
 * false for a pull-down, true for a pull-up.
 */
package com.ixvono.android.snowball.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the list of the current tab from its start; pulling up loads what follows
 * the last item.
 */
class DateListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DateListActivity activity;

    DateListRefreshListener(DateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.updatelist(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.updatelist(true);
    }
}
