package com.ixvono.android.snowball.adapter;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.bean.NewGroupMemberInfo;

class ProfileClickListener implements View.OnClickListener {

    final GroupRequestAdapter adapter;
    final NewGroupMemberInfo member;

    ProfileClickListener(GroupRequestAdapter adapter, NewGroupMemberInfo member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        if (member != null && adapter.context != null) {
            Intent intent = new Intent(adapter.context, ProfileActivity.class);
            intent.putExtra("uid", member.getUid());
            intent.putExtra("avatar", member.getAvatar());
            intent.putExtra("username", member.getUsername());
            adapter.context.startActivity(intent);
        }
    }

}
