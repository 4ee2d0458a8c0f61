/*
 * Reports the outcome of a group status request. It shows the server message on success, or the
 * exception message on error, as a long toast.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class GroupStatusCallback extends AbstractServiceImpl.ResultListener {

    final GroupSettingActivity activity;

    GroupStatusCallback(GroupSettingActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
	Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG)
		.show();
	// Both paths send message 9, so loading and any exitDialog close whichever way the request
	// ends.
	activity.handler.sendEmptyMessage(9);
    }

    @Override
    public void onSuccess(ResultSupport result) {
	String status = result.getModel("status").toString();
	String msg = result.getModel("msg").toString();
	Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	activity.handler.sendEmptyMessage(9);
    }

}
