/*
 * Receives the reply to a circle search and fills the result screen. The first successful reply
 * creates the adapter in the circle view and attaches it to the list. Later replies replace the
 * whole result set when searchTypeValue is 1, or otherwise append the circles or posts of the tab
 * now shown. Errors only stop the refresh spinner and hide the footer, and onResultEnd ends the
 * list's loading state.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.adapter.CircleSearchAdapter;
import com.ixvono.android.snowball.bean.CircleSearchGSONBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

class CircleSearchResultCallback extends AbstractServiceImpl.ResultListener {
	
	final CircleSearchResultActivity activity;
	
	CircleSearchResultCallback(CircleSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(ServiceException e) {
		activity.refreshLayout.setRefreshing(false);
		activity.resultList.hideFootView();
	}
	
	@Override
	public void onResultEnd(boolean isError) {
		super.onResultEnd(isError);
		activity.resultList.finishLoading();
	}
	
	@Override
	public void onSuccess(ResultSupport result) {
		Log.d("getSearchDefault", result.action);
		CircleSearchGSONBean data = GsonUtils.fromJson(
				activity, result.action, CircleSearchGSONBean.class);
		if (data != null) {
			activity.showSearchResult(data);
			// The adapter is created lazily, so the tab and load-more listeners see a null adapter
			// until this first reply arrives.
			if (activity.searchAdapter == null) {
				activity.searchAdapter = new CircleSearchAdapter(
						data.getData(), activity);
				activity.searchAdapter
						.setViewType(12);
				activity.resultList.setAdapter(activity.searchAdapter);
			} else {
				Log.d("", "page=" + activity.searchTypeValue);
				// searchTypeValue holds the page just requested. Page 1 swaps in a fresh result
				// set, while page 2 and above, for example after one load-more, are appended to
				// the current view type's list.
				if (activity.searchTypeValue != 1) {
					if (activity.searchAdapter.getViewType() == 12) {
						activity.searchAdapter.addCircles(data.getData()
								.getCircle());
					} else if (activity.searchAdapter.getViewType() == 13) {
						activity.searchAdapter.addPosts(data.getData()
								.getPost());
					}
					activity.searchAdapter.notifyDataSetChanged();
				} else {
					activity.searchAdapter.setSearch(data.getData());
					activity.searchAdapter.notifyDataSetChanged();
				}
			}
		}
		activity.refreshLayout.setRefreshing(false);
	}
}
