/*
 * Reads the long-pressed message from MessageActivity.message when an item is chosen, so that
 * field must be set before the dialog shows.
 */
package com.ixvono.android.snowball.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.ixvono.android.snowball.biz.dataobject.MessageBean;

/**
 * Acts on the long-pressed message: copy its text (first item of a text's menu), or delete it
 * from the list and the device.
 */
class DialogItemListener implements DialogInterface.OnClickListener {
    final MessageActivity activity;

    DialogItemListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final MessageBean selected = activity.message;
        // Only type 0 messages treat item 0 as copy; for any other type, every item, including 0,
        // deletes.
        if (selected.getType() == 0 && which == 0) {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(selected.getContent());
            return;
        }
        activity.adapter.remove(selected);
        // The store delete runs on a new thread so the click does not wait on storage. The list
        // entry is already gone by the time it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.messageStore.deleteMessage(selected.getItemId());
            }
        }).start();
    }
}
