package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.adapter.TalkMessageAdapter;
import com.ixvono.android.snowball.biz.dataobject.MessageBean;

import java.io.File;

/**
 * Sends a message whose sending failed once more, the same way it was first sent.
 */
class AdapterListener implements TalkMessageAdapter.OnResendListener {
    final MessageActivity activity;

    AdapterListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResend(MessageBean message) {
        message.setExtraFlag(1);
        activity.adapter.notifyDataSetChanged();
        long toId = activity.talk.getUser().getUserId();
        if (message.getType() == 1) {
            new UploadPictureTask(activity, message).execute(toId, new File(message.getContent()), 1);
        } else {
            new SendTextTask(activity, message).execute(toId, message.getContent(), 0);
        }
    }
}
