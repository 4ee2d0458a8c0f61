/*
 * Handles the confirm button of the missing-avatar dialog. It opens the current user's profile
 * screen, passing the id and name from UserSettings, and then closes the dialog and DateFragment's
 * popup through the stored listener.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.utils.UserSettings;

class ProfileDialogPositiveListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final DateItemClickListener2 listener;
    final UserSettings session;
    final BeautyDialog dialog;

    ProfileDialogPositiveListener(DateItemClickListener2 listener, UserSettings session,
            BeautyDialog dialog) {
        this.listener = listener;
        this.session = session;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog beautyDialog) {
        Intent intent2 = new Intent(listener.fragment.getActivity(), ProfileActivity.class);
        // The id and name are read from the captured session at click time, not when the dialog
        // was built.
        intent2.putExtra("uid", session.getUserId());
        intent2.putExtra("username", session.getUsername());
        listener.fragment.startActivity(intent2);
        // Both dismissals follow startActivity, so the dialog and the popup close as the profile
        // screen opens.
        this.dialog.dismiss();
        listener.fragment.popup.dismiss();
    }
}
