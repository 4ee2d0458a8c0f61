/*
 * Makes the chat screen's emoticon container visible.
 */
package com.ixvono.android.snowball.activity;

class ShowChatBarRunnable implements Runnable {
    final ChatActivity activity;

    ShowChatBarRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 0 is the value of View.VISIBLE.
        this.activity.emoticonContainer.setVisibility(0);
    }
}
