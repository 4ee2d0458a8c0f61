/*
 * Handles the server's answer after a join request in NewGroupRequestAdapter is agreed. It closes
 * the progress dialog either way. An answer of "1" removes the applicant from the list and redraws
 * it, any other answer only shows a failure message, and an error goes to the application's error
 * handler.
 */
package com.ixvono.android.snowball.adapter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.NewGroupMemberInfo;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * The answer to agreeing to a join request of NewGroupRequestAdapter: an accepted applicant leaves
 * the list.
 */
class JoinGroupCallback2 extends AbstractServiceImpl.ResultListener {

    final NewGroupRequestAdapter adapter;
    final ProgressDialog dialog;
    final NewGroupMemberInfo member;

    JoinGroupCallback2(NewGroupRequestAdapter adapter, ProgressDialog dialog, NewGroupMemberInfo member) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.member = member;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // Dismissed first in both callbacks, so the dialog never stays open after a reply.
        dialog.dismiss();
        // Only the exact text "1" counts as accepted. Any other value leaves the applicant in the
        // list.
        if ("1".equals(result.getModel("data").toString())) {
            // remove uses the member's equals to find the entry, and notifyDataSetChanged must
            // follow so the list drops the row.
            adapter.members.remove(member);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, R.string.verify_success, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(adapter.context, R.string.verify_failure, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(ServiceException e) {
        dialog.dismiss();
        SnowballApplication.getInstance().handleError(adapter.context, e);
    }
}
