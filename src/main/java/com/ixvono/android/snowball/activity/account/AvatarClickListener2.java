/*
 * Click listener for the avatar on Regist2Activity; it asks the activity's photoSelector to open
 * its selection dialog with the tip_modify_avatar title and keeps no state of its own.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

import com.ixvono.android.snowball.R;

/**
 * The avatar of the second registration step offers the camera or the gallery.
 */
class AvatarClickListener2 implements View.OnClickListener {

    final Regist2Activity activity;

    AvatarClickListener2(Regist2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoSelector.createSelectDialog(R.string.tip_modify_avatar);
    }
}
