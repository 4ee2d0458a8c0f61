/*
 * Handles the reply to the search screen's default-content request. The response text is parsed
 * through GsonUtils.fromJson into a CircleSearchDefaultGSONBean and shown with showDefaultData. A
 * service error stops the refresh spinner and goes to the application's error handler.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.CircleSearchDefaultGSONBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

class SearchDefaultResultListener extends AbstractServiceImpl.ResultListener {

	final CircleSearchDefaultActivity activity;

	SearchDefaultResultListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ServiceException e) {
		activity.refreshLayout.setRefreshing(false);
		SnowballApplication.getInstance().handleError(activity, e);
	}

	@Override
	public void onSuccess(ResultSupport result) {
		Log.d("getSearchDefault", result.action);
		CircleSearchDefaultGSONBean bean = GsonUtils.fromJson(activity,
				result.action, CircleSearchDefaultGSONBean.class);
		// A null bean leaves the default view unchanged, but the spinner below is still stopped.
		if (bean != null) {
			activity.showDefaultData(bean);
		}
		activity.refreshLayout.setRefreshing(false);
	}
}
