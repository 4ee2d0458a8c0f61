/*
 * Negative-button handler that closes whichever dialog delivered the press, so one instance can
 * serve several dialogs.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.xf.android.widget.BeautyDialog;

class NegativeDismissListener implements BeautyDialog.BeautyDialogNegativeButtonListener {

    final GroupListFragment fragment;

    NegativeDismissListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog beautyDialog) {
        beautyDialog.dismiss();
    }
}
