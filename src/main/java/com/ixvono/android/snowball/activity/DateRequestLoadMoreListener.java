/*
 * Scroll listener for the request list: each time the list reaches its end, it calls
 * DateRequestActivity.loadPage() to fetch more.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class DateRequestLoadMoreListener implements PowerfulListView.ScrollPositionListener {

    final DateRequestActivity activity;

    DateRequestLoadMoreListener(DateRequestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollToEnd() {
        activity.loadPage();
    }

}
