/*
 * Confirms deleting conversations. The positive button closes the dialog, shows the loading
 * overlay with the deleting text, and queues a DeleteConversationsTask on the shared thread pool.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ThreadPoolManager;

class DeletingConfirmListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final ConversationListFragment listFragment;

    DeletingConfirmListener(ConversationListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog dialog) {
        // The callback's dialog may be null, so it is checked before dismissing.
        if (dialog != null) {
            dialog.dismiss();
        }
        listFragment.loadingText.setText(R.string.deleting);
        listFragment.loadingView.setVisibility(View.VISIBLE);
        ThreadPoolManager.getInstance().execute(listFragment.new DeleteConversationsTask());
    }
}
