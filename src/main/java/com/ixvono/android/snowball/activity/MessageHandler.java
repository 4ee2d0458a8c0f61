package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

/**
 * Message 0 from the adapter: a picture has loaded and grown its row; if the list was showing its
 * end, the end stays in view.
 */
class MessageHandler extends Handler {
    final MessageActivity activity;

    MessageHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ListView list = (ListView) activity.listView.getRefreshableView();
            if (list.getLastVisiblePosition() >= list.getCount() - 2) {
                list.setSelection(list.getCount());
            }
        }
    }
}
