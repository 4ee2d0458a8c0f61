/*
 * Posted after unread counts are reset. It hides the loading overlay and redraws the conversation
 * list when the adapter exists.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class RefreshAdapterRunnable implements Runnable {
    final GroupMessageActivity.ResetUnreadTask task;

    RefreshAdapterRunnable(GroupMessageActivity.ResetUnreadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadingView.setVisibility(View.GONE);
        if(task.activity.messageAdapter != null){
            task.activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
