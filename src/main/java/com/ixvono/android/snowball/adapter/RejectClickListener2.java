/*
 * Click handler for a request row's reject button; it forwards its stored applicant to
 * GroupRequestAdapter.rejectRequest, which shows the progress dialog and sends the ignore request.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.NewGroupMemberInfo;

class RejectClickListener2 implements View.OnClickListener {

    final NewGroupMemberInfo member;
    final GroupRequestAdapter adapter;

    RejectClickListener2(GroupRequestAdapter adapter, NewGroupMemberInfo member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        adapter.rejectRequest(member);
    }

}
