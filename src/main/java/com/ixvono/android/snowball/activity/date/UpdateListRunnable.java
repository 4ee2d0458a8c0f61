/*
 * Applies a conversation list loaded by a RefreshListTask to the fragment's adapter, shows the
 * empty view when the adapter ends up with no rows, and hides the loading overlay.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;

import java.util.List;

class UpdateListRunnable implements Runnable {
    final ConversationListFragment.RefreshListTask task;
    final List list;

    UpdateListRunnable(ConversationListFragment.RefreshListTask task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        task.listFragment.adapter.setData(list);
        if (task.listFragment.emptyView != null) {
            // Emptiness is judged from the adapter's count after setData, so it reflects what the
            // adapter actually holds; a missing empty view is skipped.
            if (task.listFragment.adapter.getCount() <= 0) {
                task.listFragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                task.listFragment.emptyView.setVisibility(View.GONE);
            }
        }
        task.listFragment.loadingView.setVisibility(View.GONE);
    }
}
