/*
 * Opens ProfileActivity for one applicant, passing uid, avatar and username as intent extras. Both
 * adapter constructors keep only the adapter's context and the member, and funnel into the private
 * constructor.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.bean.NewGroupMemberInfo;

class ProfileClickListener implements View.OnClickListener {

    final Context context;
    final NewGroupMemberInfo member;

    ProfileClickListener(GroupRequestAdapter adapter, NewGroupMemberInfo member) {
        this(adapter.context, member);
    }

    ProfileClickListener(NewGroupRequestAdapter adapter, NewGroupMemberInfo member) {
        this(adapter.context, member);
    }

    private ProfileClickListener(Context context, NewGroupMemberInfo member) {
        this.context = context;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        // A null member or context makes the click do nothing instead of starting the activity.
        if (member != null && context != null) {
            Intent intent = new Intent(context, ProfileActivity.class);
            intent.putExtra("uid", member.getUid());
            intent.putExtra("avatar", member.getAvatar());
            intent.putExtra("username", member.getUsername());
            context.startActivity(intent);
        }
    }

}
