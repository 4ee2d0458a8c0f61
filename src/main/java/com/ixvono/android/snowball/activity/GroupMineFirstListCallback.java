/*
 * Fills the first group list from one page of results. Page 1 clears both the backing mineGroups
 * list and the adapter before appending, so a refresh replaces the list; later pages append to it.
 * After a non-empty page minePage advances. Loading more stays enabled only if the page held 20 or
 * more items. The views are driven through handler codes: 1 updates visibility, 2 shows the empty
 * view, and 4 hides loading.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

class GroupMineFirstListCallback extends AbstractServiceImpl.ResultListener {

    final GroupMineActivity activity;

    GroupMineFirstListCallback(GroupMineActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
	// In GroupMineHandler, message 4 hides loading and message 2 shows the no-data view for the
	// current tab.
	activity.handler.sendEmptyMessage(4);
	activity.handler.sendEmptyMessage(2);
	SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onResultEnd(boolean success) {
	super.onResultEnd(success);
	// mineList.finishLoading is called only here; neither onSuccess nor onError calls it.
	activity.mineList.finishLoading();
    }

    @Override
    public void onSuccess(ResultSupport result) {
	@SuppressWarnings("unchecked")
	List<GroupItemInfo> items = (List<GroupItemInfo>) result
		.getModel("list");
	if (activity.minePage == 1) {
	    activity.mineGroups.clear();
	    activity.mineAdapter.clear();
	}
	if (items != null && items.size() > 0) {
	    activity.mineGroups.addAll(items);
	    activity.mineAdapter.appendItems(items);
	}
	// For example, if page 3 returns 20 items, minePage becomes 4 and load-more stays on. If page
	// 4 then returns 0 items, minePage stays at 4, load-more turns off and a "no more data" toast
	// appears.
	if (items == null || items.size() == 0) {
	    Toast.makeText(activity, R.string.tip_no_more_data,
		    Toast.LENGTH_SHORT).show();
	    activity.handler.sendEmptyMessage(4);
	    activity.mineList.setNeedLoadMore(false);
	} else {
	    activity.minePage++;
	    activity.mineList.setNeedLoadMore(items.size() >= 20);
	}
	activity.handler.sendEmptyMessage(1);
    }
}
