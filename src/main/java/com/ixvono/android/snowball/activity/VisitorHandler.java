/*
 * Handler that turns the adapter's load-more message into a LoadVisitorsTask for the activity's
 * user, its current page and PAGE_SIZE. It reads the activity's hasMore, loading and page fields
 * but changes none of them.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvono.android.snowball.adapter.VisitorAdapter;

/**
 * Loads the next page of visitors when the grid shows its last cell, unless a load is running or
 * there is no more.
 */
class VisitorHandler extends Handler {
    final RecentVisitorsActivity activity;

    VisitorHandler(RecentVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == VisitorAdapter.MSG_LOAD_MORE && activity.hasMore && !activity.loading) {
            new LoadVisitorsTask(activity, false).execute(activity.userId, activity.page, RecentVisitorsActivity.PAGE_SIZE);
        }
    }
}
