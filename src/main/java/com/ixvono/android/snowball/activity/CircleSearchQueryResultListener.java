/*
 * Receives the reply to the circle class query. On success the JSON body is parsed and handed to
 * showCircles. On error the page number is stepped back and the error goes to the application
 * handler. The refresh spinner is stopped in both onSuccess and onError, and onResultEnd ends the
 * list's loading state.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.CircleSearchQueryClassGSONBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

class CircleSearchQueryResultListener extends AbstractServiceImpl.ResultListener{
	final CircleSearchQueryClassActivity activity;
	
	CircleSearchQueryResultListener(CircleSearchQueryClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(ServiceException e) {
		// A failed further page is asked for again by the next scroll to the end.
		if (activity.pageIndex > 1) {
			// The page number is never lowered below 1: a failed first load keeps pageIndex at 1,
			// while a failed page 3 leaves pageIndex at 2.
			activity.pageIndex--;
		}
		activity.refreshLayout.setRefreshing(false);
		SnowballApplication.getInstance().handleError(activity, e);
	}
	
	@Override
	public void onResultEnd(boolean isError) {
		super.onResultEnd(isError);
		activity.circleList.finishLoading();
	}
	
	@Override
	public void onSuccess(ResultSupport result) {
		Log.d("getSearchDefault", result.action);
		CircleSearchQueryClassGSONBean data = GsonUtils
				.fromJson(activity, result.action,
						CircleSearchQueryClassGSONBean.class);
		// A null result from GsonUtils leaves the shown circles unchanged.
		if (data != null) {
			activity.showCircles(data);
		}
		activity.refreshLayout.setRefreshing(false);
	}
}
