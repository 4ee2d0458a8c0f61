package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

/**
 * Confirms removing the member with the given uid, shown at the given position.
 */
class ConfirmRemoveClickListener implements BeautyDialog.BeautyDialogPositiveButtonListener {

    final GroupMemberManagerActivity activity;
    final String uid;
    final int position;

    ConfirmRemoveClickListener(GroupMemberManagerActivity activity, String uid, int position) {
        this.activity = activity;
        this.uid = uid;
        this.position = position;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog dialog) {
        dialog.dismiss();
        activity.deleteMembersFromGroup(uid, position);
    }
}
