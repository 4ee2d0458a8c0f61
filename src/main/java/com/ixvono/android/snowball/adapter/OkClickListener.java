/*
 * Keeps the adapter and one applicant. A tap asks the adapter to agree to that applicant's
 * request.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.NewGroupMemberInfo;

/**
 * Agrees to one join request of NewGroupRequestAdapter.
 */
class OkClickListener implements View.OnClickListener {

    final NewGroupRequestAdapter adapter;
    final NewGroupMemberInfo member;

    OkClickListener(NewGroupRequestAdapter adapter, NewGroupMemberInfo member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // The position is looked up at tap time because rows may have been removed since binding.
        // indexOf gives -1 when the member is no longer in members.
        adapter.agreeRequest(member, adapter.members.indexOf(member));
    }
}
