/*
 * Handles a pull on the message list by loading older messages. It asks LoadHistoryTask for 30
 * messages of the current talker, starting from the activity's cursor.
 */
package com.ixvono.android.snowball.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the list down loads the 30 messages before the oldest one shown, unless a load is
 * already running.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageActivity activity;

    RefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull is closed at once so the spinner stops, and no second load starts while one is
        // running.
        if (activity.isLoadingMore) {
            refreshView.onRefreshComplete();
            return;
        }
        // The flag is set before the task starts, so a second pull arriving in the meantime takes
        // the early return.
        activity.isLoadingMore = true;
        new LoadHistoryTask(activity).execute(activity.talk.getUser().getUserId(), activity.cursor, 30);
    }
}
