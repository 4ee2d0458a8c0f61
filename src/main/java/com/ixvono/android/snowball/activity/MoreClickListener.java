package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.biz.dataobject.UserBean;

/**
 * The title bar's more button opens the talker's profile.
 */
class MoreClickListener implements View.OnClickListener {
    final MessageActivity activity;
    final String title;
    final UserBean user;

    MoreClickListener(MessageActivity activity, String title, UserBean user) {
        this.activity = activity;
        this.title = title;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("uid", user.getUserId());
        intent.putExtra("username", title);
        activity.startActivity(intent);
    }
}
