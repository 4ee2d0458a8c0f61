/*
 * Positive-button handler that opens the profile screen for the user given at construction, passes
 * that user's id and name as extras, and then closes the dialog.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.utils.UserSettings;

class OpenProfileListener implements BeautyDialog.BeautyDialogPositiveButtonListener {

    final GroupListFragment fragment;
    final UserSettings user;

    OpenProfileListener(GroupListFragment fragment, UserSettings user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog beautyDialog) {
        Intent intent = new Intent(fragment.getActivity(), ProfileActivity.class);
        // The id and name are read when the button is pressed, not when the listener is built.
        intent.putExtra("uid", user.getUserId());
        intent.putExtra("username", user.getUsername());
        fragment.startActivity(intent);
        beautyDialog.dismiss();
    }
}
