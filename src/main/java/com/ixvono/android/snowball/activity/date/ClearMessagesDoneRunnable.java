/*
 * Finishing step for a ClearMessagesTask: it hides the loading overlay, sets the unread badge to
 * zero and tells the adapter its data changed so the emptied list is redrawn.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;

class ClearMessagesDoneRunnable implements Runnable {
    final ConversationListFragment.ClearMessagesTask task;

    ClearMessagesDoneRunnable(ConversationListFragment.ClearMessagesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listFragment.loadingView.setVisibility(View.GONE);
        // The badge and the adapter are each null-checked, since either may be absent when this
        // runs.
        if (task.listFragment.unreadBadge != null) {
            task.listFragment.unreadBadge.updateUnreadCount(0);
        }
        if (task.listFragment.adapter != null) {
            task.listFragment.adapter.notifyDataSetChanged();
        }
    }
}
