/*
 * Handles the server's reply to accepting one join request from a GroupRequestAdapter row.
 * GroupRequestAdapter shows the progress dialog and passes it here with the adapter and the
 * applicant. On success a TextHolder event carrying the group id is posted, and the reply's data
 * field decides the outcome. A value of "1" hands row removal to AcceptSuccessRunnable on the UI
 * thread, while "0" dismisses the dialog and shows a failure toast. Errors dismiss the dialog and
 * go to the application's error handler.
 */
package com.ixvono.android.snowball.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.NewGroupMemberInfo;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.event.TextHolder;

import de.greenrobot.event.EventBus;

class AcceptApplyListener extends AbstractServiceImpl.ResultListener {

    final GroupRequestAdapter adapter;
    final ProgressDialog dialog;
    final NewGroupMemberInfo member;

    AcceptApplyListener(GroupRequestAdapter adapter, ProgressDialog dialog, NewGroupMemberInfo member) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.member = member;
    }

    @Override
    public void onError(ServiceException se) {
        dialog.dismiss();
        SnowballApplication.getInstance().handleError(adapter.context, se);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // The event is posted before the data value is inspected, so subscribers hear about the
        // group on every successful reply, whatever the value.
        EventBus.getDefault().post(new TextHolder(adapter.groupId));
        // The model under "data" is compared as text, so a numeric 1 from the server still matches
        // "1".
        String value = result.getModel("data").toString();
        if (value.equals("1")) {
            ((Activity) adapter.context).runOnUiThread(new AcceptSuccessRunnable(this));
        } else if (value.equals("0")) {
            dialog.dismiss();
            Toast.makeText(adapter.context, R.string.verify_failure, Toast.LENGTH_LONG).show();
        }
    }

}
