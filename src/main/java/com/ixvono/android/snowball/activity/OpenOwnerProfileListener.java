/*
 * Click listener that opens ProfileActivity for the owner of the loaded date, with the uid boxed
 * as a Long, the small avatar and the username as extras; activity.date has to be loaded first.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.bean.UserBean;

class OpenOwnerProfileListener implements View.OnClickListener{
    
    final DateDetailsActivity activity;

    OpenOwnerProfileListener(DateDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserBean user = activity.date.getUser();
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("uid", Long.valueOf(user.getUid()));
        intent.putExtra("avatar", user.getSmall_avatar());
        intent.putExtra("username", user.getUsername());
        activity.startActivity(intent);
    }

}
