/*
 * Opens AreaCodeActivity from ForgetActivity for a result under request code 1000. The activity's
 * result handling must match that code to pick up the reply.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.AreaCodeActivity;

class ForgetAreaCodeClickListener implements View.OnClickListener {
    final ForgetActivity activity;

    ForgetAreaCodeClickListener(ForgetActivity forgetActivity) {
        activity = forgetActivity;
    }

    @Override
    public void onClick(View paramView) {

        Intent intent = new Intent(activity, AreaCodeActivity.class);
        activity.startActivityForResult(intent, 1000);
    }

}
