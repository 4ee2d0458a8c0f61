/*
 * Handles the server reply to a group tag create request for GroupTagsCreateActivity. An error is
 * shown and the screen closes; a success shows a toast.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * 群组标签创建请求的返回监听
 */
class GroupTagsCreateListener extends AbstractServiceImpl.ResultListener {
	final GroupTagsCreateActivity activity;

	GroupTagsCreateListener(GroupTagsCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ServiceException e) {
		// Replies that arrive after the activity has begun finishing are dropped, so nothing is
		// shown on a closing screen.
		if (activity.isFinishing()) {
			return;
		}

		SnowballApplication.getInstance().showError(activity, e);
		activity.finish();
	}

	@Override
	public void onSuccess(ResultSupport result) {
		if (activity.isFinishing()) {
			return;
		}

		String status = result.getModel("data").toString();

		Toast.makeText(activity, R.string.group_update_success_please_wait,
				Toast.LENGTH_SHORT).show();

		// Only the data value "1" closes the screen, with result code 1000 for the caller; any
		// other value leaves it open after the toast.
		if (status.equals(String.valueOf(1))) {
			activity.setResult(1000);
			activity.finish();
		}
	}

}
