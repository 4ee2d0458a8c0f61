/*
 * Handles the reply to a request for a further page of circle subjects. On success the raw
 * response text goes to parseSubjects. On error the error goes to the application's error handler.
 * onResultEnd runs after either outcome and stops the list view's loading state.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class CircleDetailLoadListener extends AbstractServiceImpl.ResultListener {

	final CircleDetailActivity activity;

	CircleDetailLoadListener(CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResultEnd(boolean success) {
		super.onResultEnd(success);
		activity.listView.finishLoading();
	}

	@Override
	public void onError(ServiceException e) {
		// Undoes the pageIndex++ of CircleLoadMoreListener, so the next scroll to the end asks
		// for the same page again.
		activity.pageIndex--;
		SnowballApplication.getInstance().handleError(activity, e);
	}

	@Override
	public void onSuccess(ResultSupport result) {
		activity.parseSubjects(result.action);
	}
}
