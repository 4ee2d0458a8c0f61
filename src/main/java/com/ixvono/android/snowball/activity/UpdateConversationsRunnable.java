/*
 * Applies a freshly loaded conversation list to the adapter on the UI thread. It then toggles the
 * empty-state layout by the adapter's count and hides the loading overlay.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import java.util.List;

class UpdateConversationsRunnable implements Runnable {
    final GroupMessageActivity.RefreshGroupTask task;
    final List conversations;

    UpdateConversationsRunnable(GroupMessageActivity.RefreshGroupTask task, List conversations) {
        this.task = task;
        this.conversations = conversations;
    }

    @Override
    public void run() {
        task.activity.messageAdapter.setConversations(conversations);
        if(task.activity.noDataLayout != null){
            // A null empty-state layout is skipped. Otherwise the layout is visible only when the
            // adapter reports zero rows, and hidden when it reports one or more.
            if(task.activity.messageAdapter.getCount() <= 0){
                task.activity.noDataLayout.setVisibility(View.VISIBLE);
            }else{
                task.activity.noDataLayout.setVisibility(View.GONE);
            }
        }
        task.activity.loadingView.setVisibility(View.GONE);
    }
}
