/*
 * Posted after group conversations are deleted. It reloads the conversation list through the
 * activity that owns the deletion task.
 */
package com.ixvono.android.snowball.activity;

class ReloadConversationsRunnable implements Runnable {
    final GroupMessageActivity.DeleteGroupConversationsTask task;

    ReloadConversationsRunnable(GroupMessageActivity.DeleteGroupConversationsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshList();
    }
}
