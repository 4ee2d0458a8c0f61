/*
 * Selects the last row of the chat message list so it is in view.
 */
package com.ixvono.android.snowball.activity;

class ScrollToLastRunnable implements Runnable {
    final ChatActivity activity;

    ScrollToLastRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // On an empty list the selected position is -1.
        this.activity.messageList.setSelection(this.activity.messageList.getCount() - 1);
    }
}
