/*
 * Handles the positive button of a dialog raised from the group list by opening the group creation
 * screen.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.activity.GroupCreateActivity;

class CreateGroupListener implements BeautyDialog.BeautyDialogPositiveButtonListener {

    final GroupListFragment fragment;

    CreateGroupListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog beautyDialog) {
        Intent intent = new Intent(fragment.getActivity(), GroupCreateActivity.class);
        fragment.startActivity(intent);
        // The dialog is closed after startActivity, and it is the dialog handed in by the button
        // callback that gets dismissed.
        beautyDialog.dismiss();
    }
}
