/*
 * Pull-to-refresh listener that forwards each refresh gesture on the request list to
 * DateRequestActivity.refresh().
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PullRefreshLayout;

class DateRequestRefreshListener implements PullRefreshLayout.OnRefreshListener {

    final DateRequestActivity activity;

    DateRequestRefreshListener(DateRequestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }

}
