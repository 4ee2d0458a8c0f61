/*
 * Handles the reply to a keyword search. It clears the activity's searching flag, parses the
 * response into a CircleSearchGSONBean and passes it to showSearchResult. The first result creates
 * a CircleSearchAdapter with view type 12 and attaches it to the result list. Later results
 * replace the adapter's data on page 1, or append that page's circles or posts according to the
 * adapter's view type. Errors also clear the flag, stop the spinner, hide the list footer and go
 * to the application's error handler.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.adapter.CircleSearchAdapter;
import com.ixvono.android.snowball.bean.CircleSearchGSONBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

class SearchResultListener extends AbstractServiceImpl.ResultListener {

	final CircleSearchDefaultActivity activity;

	SearchResultListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ServiceException e) {
		activity.searchResultRefreshLayout.setRefreshing(false);
		activity.searching = false;
		activity.searchResultList.hideFootView();
		SnowballApplication.getInstance().handleError(activity, e);
	}

	@Override
	public void onSuccess(ResultSupport result) {
		activity.searching = false;
		Log.d("getSearchDefault", result.action);
		CircleSearchGSONBean bean = GsonUtils.fromJson(activity,
				result.action, CircleSearchGSONBean.class);
		if (bean != null) {
			activity.showSearchResult(bean);
			if (activity.searchAdapter == null) {
				activity.searchAdapter = new CircleSearchAdapter(bean.getData(),
						activity);
				activity.searchAdapter
						.setViewType(12);
				activity.searchResultList
						.setAdapter(activity.searchAdapter);
			} else {
				Log.d("", "page=" + activity.pageIndex);
				// For example, pageIndex 2 with a view type 13 adapter appends the page's posts,
				// while pageIndex 1 replaces what is shown.
				if (activity.pageIndex != 1) {
					// 12: 圈子列表，13: 帖子列表
					if (activity.searchAdapter.getViewType() == 12) {
						activity.searchAdapter.addCircles(bean.getData()
								.getCircle());
					} else if (activity.searchAdapter.getViewType() == 13) {
						activity.searchAdapter.addPosts(bean.getData()
								.getPost());
					}
					activity.searchAdapter.notifyDataSetChanged();
				} else {
					activity.searchAdapter.setSearch(bean.getData());
					activity.searchAdapter.notifyDataSetChanged();
				}
			}
		}
		// Runs even when the bean is null, so the spinner always stops after a successful request.
		activity.searchResultRefreshLayout.setRefreshing(false);
	}
}
