/*
 * Opens ProfileToCircleActivity with the profile's circle list, a title built from s_circle and
 * the username, and the target uid. Nothing happens until checkLoaded reports the profile as
 * loaded.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.ProfileBean;

import java.util.ArrayList;

class ProfileCircleClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    final ProfileBean bean;

    ProfileCircleClickListener(ProfileActivity activity, ProfileBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (!activity.checkLoaded())
            return;
        Bundle bundle = new Bundle();

        // The list is cast to ArrayList so it can be stored in the bundle as Serializable.
        // getCircle must return an ArrayList or null; any other list type throws
        // ClassCastException.
        ArrayList clist = (ArrayList) bean.getCircle();//记录用户圈子
        bundle.putSerializable("list", clist);
        bundle.putString("className", activity.getString(R.string.s_circle, bean.getUsername()));//这里用户X的圈子
        bundle.putLong("uid", activity.targetUid);
        Intent intent = new Intent(activity, ProfileToCircleActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
