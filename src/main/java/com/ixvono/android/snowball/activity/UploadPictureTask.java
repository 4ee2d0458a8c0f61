package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;

import com.ixvono.android.snowball.biz.dataobject.MessageBean;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.LogUtils;

import java.io.File;

/**
 * Uploads and sends a picture (receiver id, file, type) shown in the list from its local file; on
 * success the row takes the server's id, time and picture URL, on failure it offers to resend.
 */
class UploadPictureTask extends AsyncTask<Object, Void, MessageBean> {
    final MessageActivity activity;
    final MessageBean item;

    UploadPictureTask(MessageActivity activity, MessageBean item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    protected MessageBean doInBackground(Object... params) {
        try {
            return activity.messageStore.sendPicture((Long) params[0], (File) params[1], (Integer) params[2]);
        } catch (ServiceException e) {
            LogUtils.error("Send picture failed!", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(MessageBean sent) {
        if (sent == null) {
            item.setExtraFlag(2);
            activity.showAlert();
        } else {
            item.setItemId(sent.getItemId());
            item.setDateTime(sent.getDateTime());
            item.setContent(sent.getContent());
            item.setExtraFlag(0);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
