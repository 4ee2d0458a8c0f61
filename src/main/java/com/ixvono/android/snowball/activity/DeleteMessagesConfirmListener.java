/*
 * Confirm handler for deleting the group conversations. It closes the dialog, shows the loading
 * overlay with a deleting message, and runs the activity's deletion task on the shared thread pool
 * instead of the UI thread.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ThreadPoolManager;

class DeleteMessagesConfirmListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final GroupMessageActivity activity;

    DeleteMessagesConfirmListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog beautyDialog) {
        if (null != beautyDialog) {
            beautyDialog.dismiss();
        }
        activity.loadingText.setText(R.string.deleting);
        activity.loadingView.setVisibility(View.VISIBLE);
        // The task is an inner instance bound to this activity, and that binding is how it reaches
        // the activity's fields later.
        ThreadPoolManager.getInstance().execute(activity.new DeleteGroupConversationsTask());
    }
}
