/*
 * Fills the second group list from one page of results, like the first list's callback but using
 * joinPage, joinedGroups, joinAdapter and joinList. Page 1 clears both the backing list and the
 * adapter first. A non-empty page advances joinPage and keeps load-more on only with 20 or more
 * items. An empty or null page turns load-more off and shows a "no more data" toast.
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

class GroupMineSecondListCallback extends AbstractServiceImpl.ResultListener {

    final GroupMineActivity activity;

    GroupMineSecondListCallback(GroupMineActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
	// No separate message 4 is sent here. Message 2 itself sends 4 in GroupMineHandler, so loading
	// is still hidden.
	activity.handler.sendEmptyMessage(2);
	SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onResultEnd(boolean success) {
	super.onResultEnd(success);
	// joinList.finishLoading is called only here, not in onSuccess or onError.
	activity.joinList.finishLoading();
    }

    @Override
    public void onSuccess(ResultSupport result) {
	@SuppressWarnings("unchecked")
	List<GroupItemInfo> groups = (List<GroupItemInfo>) result
		.getModel("list");
	if (activity.joinPage == 1) {
	    activity.joinedGroups.clear();
	    activity.joinAdapter.clear();
	}
	if (groups != null && groups.size() > 0) {
	    activity.joinedGroups.addAll(groups);
	    activity.joinAdapter.appendItems(groups);
	}
	if (groups == null || groups.size() == 0) {
	    activity.joinList.setNeedLoadMore(false);
	    Toast.makeText(activity, R.string.tip_no_more_data,
		    Toast.LENGTH_SHORT).show();
	} else {
	    activity.joinPage++;
	    activity.joinList.setNeedLoadMore(groups.size() >= 20);
	}
	// Message 1 updates the empty view and the tab layout, then hides loading.
	activity.handler.sendEmptyMessage(1);
    }
}
