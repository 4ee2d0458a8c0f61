/*
 * Click handler for the registration screen's avatar image: it asks the activity's shared photo
 * picker to show its source dialog, titled with the tip_modify_avatar string.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

import com.ixvono.android.snowball.R;

class AvatarClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    AvatarClickListener(RegisterActivity parent) {
        activity = parent;
    }


    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
            activity.avatarPicker.showSourceDialog(R.string.tip_modify_avatar);
    }
}
