/*
 * Confirm handler for clearing group messages. It closes the dialog, shows the loading overlay
 * with a clearing message, then runs the activity's unread-reset task on the shared thread pool so
 * the work stays off the UI thread.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ThreadPoolManager;

class ClearMessagesConfirmListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final GroupMessageActivity activity;

    ClearMessagesConfirmListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog beautyDialog) {
        // A null dialog argument is tolerated, and only a non-null one is dismissed.
        if (null != beautyDialog) {
            beautyDialog.dismiss();
        }
        activity.loadingText.setText(R.string.tip_msgs_clearing);
        activity.loadingView.setVisibility(View.VISIBLE);
        ThreadPoolManager.getInstance().execute(activity.new ResetUnreadTask());
    }
}
