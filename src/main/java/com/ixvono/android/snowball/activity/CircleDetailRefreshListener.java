/*
 * Handles the reply to a request for the circle's details. On success it re-enables the refresh
 * button, stops the pull-to-refresh spinner and passes the response text to parseCircleDetail. On
 * error it stops the spinner and hands the error to the application.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class CircleDetailRefreshListener extends AbstractServiceImpl.ResultListener {

	final CircleDetailActivity activity;

	CircleDetailRefreshListener(CircleDetailActivity activity) {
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
		activity.pullRefreshLayout.setRefreshing(false);
		SnowballApplication.getInstance().handleError(activity, e);
	}

	@Override
	public void onSuccess(ResultSupport result) {
		// The refresh button is re-enabled only on success, never in onError.
		activity.refreshButton.setEnabled(true);
		activity.pullRefreshLayout.setRefreshing(false);
		activity.parseCircleDetail(result.action);
		Log.d("getCircleDetail=", result.action);
	}
}
