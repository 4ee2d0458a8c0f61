package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

/**
 * Closes the remove-member dialog without removing anyone.
 */
class CancelRemoveClickListener implements BeautyDialog.BeautyDialogNegativeButtonListener {

    final GroupMemberManagerActivity activity;

    CancelRemoveClickListener(GroupMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog dialog) {
        dialog.dismiss();
    }
}
