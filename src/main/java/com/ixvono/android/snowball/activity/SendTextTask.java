/*
 * Sends a chat text in the background and updates the row already shown for it. On success the row
 * takes the server's id and time and its extra flag becomes 0. On failure the flag becomes 2 and
 * the activity shows its alert.
 */
package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;

import com.ixvono.android.snowball.biz.dataobject.MessageBean;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.LogUtils;

/**
 * Sends a text (receiver id, text, type) shown in the list with a local id; on success the row
 * takes the server's id and time, on failure it offers to resend.
 */
class SendTextTask extends AsyncTask<Object, Void, MessageBean> {
    final MessageActivity activity;
    final MessageBean item;

    SendTextTask(MessageActivity activity, MessageBean item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    protected MessageBean doInBackground(Object... params) {
        try {
            // Params must be the receiver id as Long, the text as String and the type as Integer,
            // in that order. Any other order or type fails the cast.
            return activity.messageStore.sendMessage((Long) params[0], (String) params[1], (Integer) params[2]);
        } catch (ServiceException e) {
            LogUtils.error("Send message failed!", e);
            // A service failure comes back as null, which onPostExecute treats as a failed send.
            return null;
        }
    }

    @Override
    protected void onPostExecute(MessageBean sent) {
        if (sent == null) {
            // A nonzero flag also makes ResumeLoadTask keep this row when the chat reloads.
            item.setExtraFlag(2);
            activity.showAlert();
        } else {
            item.setItemId(sent.getItemId());
            item.setDateTime(sent.getDateTime());
            item.setExtraFlag(0);
        }
        // The adapter is refreshed on both paths so the row's state shows at once.
        activity.adapter.notifyDataSetChanged();
    }
}
