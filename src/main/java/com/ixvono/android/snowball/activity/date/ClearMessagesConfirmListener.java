/*
 * Confirms clearing all messages. The positive button closes the dialog, shows the fragment's
 * loading overlay with the clearing text, and queues a ClearMessagesTask on the shared thread
 * pool.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ThreadPoolManager;

class ClearMessagesConfirmListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final ConversationListFragment listFragment;

    ClearMessagesConfirmListener(ConversationListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog dialog) {
        // The callback's dialog may be null, so it is checked before dismissing.
        if (dialog != null) {
            dialog.dismiss();
        }
        listFragment.loadingText.setText(R.string.tip_msgs_clearing);
        listFragment.loadingView.setVisibility(View.VISIBLE);
        // ClearMessagesTask is an inner class of the fragment, hence the listFragment.new form,
        // and the pool runs it apart from this click handler.
        ThreadPoolManager.getInstance().execute(listFragment.new ClearMessagesTask());
    }
}
