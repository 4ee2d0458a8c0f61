/*
 * Turns messages on the PostActivity handler into UI changes. Messages 1, 2 and 3 show completed,
 * failed and canceled share toasts, and message 4 sets up a reply to the last comment. All
 * messages are ignored once the activity is finishing.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

class ShareResultHandler2 extends Handler {
    final PostActivity activity;

    ShareResultHandler2(PostActivity paramPostActivity) {
        this.activity = paramPostActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        if (!this.activity.isFinishing())
            switch (paramMessage.what) {
                case 1:
                    Toast.makeText(this.activity, R.string.share_completed, 0).show();
                    return;
                case 2:
                    // Message 2 must carry a Throwable in obj, as ShareCallbackListener sends it,
                    // and its message is appended after a colon.
                    Throwable localThrowable = (Throwable) paramMessage.obj;
                    String str = this.activity.getString(R.string.share_failed) + ":" + localThrowable.getMessage();
                    Toast.makeText(this.activity, str, 0).show();
                    return;
                case 3:
                    Toast.makeText(this.activity, R.string.share_canceled, 0).show();
                    return;
                case 4:
                    // The hint is the reply label followed by replyUserName and ": ".
                    // lastCommentId becomes the reply target, the input gets focus, the comments
                    // reload and the keyboard opens.
                    String replyLabel = activity.getString(R.string.reply) + activity.replyUserName + ": ";
                    activity.replyTargetId = activity.lastCommentId;
                    activity.inputEdit.setHint(replyLabel);
                    activity.inputEdit.requestFocus();
                    activity.refreshComments();
                    activity.showInputMethod();
                    break;
            }
    }
}
