/*
 * Switches the chat screen's microphone image to a recording frame whose index arrives as
 * msg.what.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;

class ChatEmoticonHandler extends Handler {
    final ChatActivity activity;

    ChatEmoticonHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // msg.what indexes recordFrames; an out-of-range index is caught and only printed.
            this.activity.micImage.setImageResource(this.activity.recordFrames[msg.what]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
