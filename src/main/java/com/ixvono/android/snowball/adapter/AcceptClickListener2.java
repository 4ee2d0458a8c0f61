/*
 * Click handler for a request row's accept button; it forwards its stored applicant to
 * GroupRequestAdapter.acceptRequest, which shows the progress dialog and sends the request.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.NewGroupMemberInfo;

class AcceptClickListener2 implements View.OnClickListener {

    final NewGroupMemberInfo member;
    final GroupRequestAdapter adapter;

    AcceptClickListener2(GroupRequestAdapter adapter, NewGroupMemberInfo member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        adapter.acceptRequest(member);
    }

}
