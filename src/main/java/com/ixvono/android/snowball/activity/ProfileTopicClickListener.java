/*
 * Once the profile has loaded, this opens ProfileToPostListActivity for the user. It passes the
 * bean's uid as lookUid and a title built from the s_topic string and the username. The values go
 * into a Bundle, which putExtras then adds to the intent.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.ProfileBean;

class ProfileTopicClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    final ProfileBean bean;

    ProfileTopicClickListener(ProfileActivity activity, ProfileBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (!activity.checkLoaded())
            return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("lookUid", bean.getUid());
        bundle.putString("className", activity.getString(R.string.s_topic, bean.getUsername()));
        Intent intent = new Intent(activity, ProfileToPostListActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        //个人资料帖子列表
    }
}
