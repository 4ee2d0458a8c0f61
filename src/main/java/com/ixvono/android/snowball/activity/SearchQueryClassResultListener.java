/*
 * Handles the reply to a request for one category's circles. The response is parsed into a
 * CircleSearchQueryClassGSONBean and, when it is not null, passed to showClassResult. The refresh
 * spinner stops after success and after error, and errors go to the application's error handler.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.CircleSearchQueryClassGSONBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

class SearchQueryClassResultListener extends AbstractServiceImpl.ResultListener {

	final CircleSearchDefaultActivity activity;

	SearchQueryClassResultListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResultEnd(boolean success) {
		super.onResultEnd(success);
		// onResultEnd runs for both outcomes, so the circle list's loading state also ends when
		// the request fails.
		activity.circleList.finishLoading();
	}

	@Override
	public void onError(ServiceException e) {
		activity.refreshLayout.setRefreshing(false);
		SnowballApplication.getInstance().handleError(activity, e);
	}

	@Override
	public void onSuccess(ResultSupport result) {
		Log.d("getSearchDefault", result.action);
		CircleSearchQueryClassGSONBean bean = GsonUtils.fromJson(activity,
				result.action, CircleSearchQueryClassGSONBean.class);
		if (bean != null) {
			activity.showClassResult(bean);
		}
		activity.refreshLayout.setRefreshing(false);
	}
}
