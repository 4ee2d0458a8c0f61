/*
 * Step run after a DeleteConversationsTask that reloads the fragment's conversation list through
 * refreshList.
 */
package com.ixvono.android.snowball.activity.date;

class RefreshAfterDeleteRunnable implements Runnable {
    final ConversationListFragment.DeleteConversationsTask task;

    RefreshAfterDeleteRunnable(ConversationListFragment.DeleteConversationsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listFragment.refreshList();
    }
}
