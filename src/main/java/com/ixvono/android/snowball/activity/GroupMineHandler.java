/*
 * Turns integer message codes from the list callbacks into view updates on GroupMineActivity, on
 * the handler's thread. Code 1 shows the current tab's pull-refresh layout, hides the other one,
 * stops its spinner, and toggles the shared no-data view according to whether that tab's adapter
 * has items. Code 2 does the same layout switch but always shows the no-data view. Codes 3 and 4
 * show and hide loading. Nothing runs once the activity is finishing.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GroupMineHandler extends Handler {

    final GroupMineActivity activity;

    GroupMineHandler(GroupMineActivity activity) {
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	super.handleMessage(msg);
	// Messages still queued when the activity finishes are dropped, so they cannot touch views
	// that are being torn down.
	if (!activity.isFinishing()) {
	    switch (msg.what) {
	    case 1:
		if (activity.currentTab == 1) {
		    // A null adapter counts as empty, the same as one with zero items.
		    if ((activity.mineAdapter != null && activity.mineAdapter.getCount() <= 0)
			    || activity.mineAdapter == null) {
			if (activity.noDataView != null)
			    activity.noDataView.setVisibility(View.VISIBLE);
		    } else {
			if (activity.noDataView != null)
			    activity.noDataView.setVisibility(View.GONE);
		    }
		    if (activity.minePullRefresh != null) {
			activity.minePullRefresh.setVisibility(View.VISIBLE);
			activity.minePullRefresh.setRefreshing(false);
		    }
		    if (activity.joinPullRefresh != null) {
			activity.joinPullRefresh.setVisibility(View.GONE);
		    }
		} else if (activity.currentTab == 2) {
		    if ((activity.joinAdapter != null && activity.joinAdapter.getCount() <= 0)
			    || activity.joinAdapter == null) {
			if (activity.noDataView != null)
			    activity.noDataView.setVisibility(View.VISIBLE);
		    } else {
			if (activity.noDataView != null)
			    activity.noDataView.setVisibility(View.GONE);
		    }
		    if (activity.minePullRefresh != null) {
			activity.minePullRefresh.setVisibility(View.GONE);
		    }
		    if (activity.joinPullRefresh != null) {
			activity.joinPullRefresh.setVisibility(View.VISIBLE);
			activity.joinPullRefresh.setRefreshing(false);
		    }
		}
		activity.handler.sendEmptyMessage(4);
		break;

	    case 2:
		if (activity.noDataView != null)
		    activity.noDataView.setVisibility(View.VISIBLE);
		sendEmptyMessage(4);
		if (activity.currentTab == 1) {
		    if (activity.minePullRefresh != null) {
			activity.minePullRefresh.setVisibility(View.VISIBLE);
			activity.minePullRefresh.setRefreshing(false);
		    }
		    if (activity.joinPullRefresh != null) {
			activity.joinPullRefresh.setVisibility(View.GONE);
		    }
		} else {
		    // Here any tab other than 1 is treated as the second tab, unlike case 1, which checks
		    // for 2 explicitly.
		    if (activity.minePullRefresh != null) {
			activity.minePullRefresh.setVisibility(View.GONE);
		    }
		    if (activity.joinPullRefresh != null) {
			activity.joinPullRefresh.setVisibility(View.VISIBLE);
			activity.joinPullRefresh.setRefreshing(false);
		    }
		}
		break;

	    case 3:
		activity.showLoading();
		break;

	    case 4:
		activity.hideLoading();
		break;
	    default:
		break;
	    }
	}
    }

}
