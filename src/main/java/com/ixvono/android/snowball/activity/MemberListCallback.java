/*
 * Receives a page of group members, merges it into activity.members and refreshes the list and its
 * footer. onError and onSuccess handle the outcome, and onResultEnd then stops the refresh and the
 * loading state either way. The activity's page decides whether the list is replaced; hasMore
 * decides whether the list may ask for more.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.GroupMemberInfo;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

/**
 * One page of group members: page 1 replaces the list, later pages are appended; the grid is
 * attached on the first result.
 */
class MemberListCallback extends AbstractServiceImpl.ResultListener {

    final GroupMemberManagerActivity activity;

    MemberListCallback(GroupMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onResultEnd(boolean success) {
        // The parent's end handling runs first, then the pull-to-refresh and the load-more state
        // are stopped on success and error alike.
        super.onResultEnd(success);
        activity.stopRefresh();
        activity.listView.finishLoading();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResultSupport result) {
        List<GroupMemberInfo> list = (List<GroupMemberInfo>) result.getModel("list");
        // Boolean.TRUE.equals counts a missing or null hasMore as false instead of failing on
        // unboxing.
        activity.hasMore = Boolean.TRUE.equals(result.getModel("hasMore"));
        if (activity.page == 1) {
            activity.members.clear();
        }
        // A null list adds nothing, but page 1 has still cleared the members.
        if (list != null) {
            activity.members.addAll(list);
        }
        // The adapter is set only when the list has none, so later pages just notify it.
        if (activity.listView.getAdapter() == null) {
            activity.listView.setAdapter(activity.memberAdapter);
        }
        activity.memberAdapter.notifyDataSetChanged();
        // Load-more is turned on only while the server says more members remain.
        activity.listView.setNeedLoadMore(activity.hasMore);
        activity.updateFootView();
    }
}
