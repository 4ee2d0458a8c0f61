/*
 * Each callback is bound to one request and knows whether that request is a refresh. On success it
 * rebuilds or extends the fragment's user list, sets hasMore, advances the shared page counter,
 * and updates the empty view and the footer. onResultEnd clears the fragment's requesting flag
 * before any other check, so a new request can start even after the fragment has left its
 * activity.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.view.View;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.google.gson.Gson;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.bean.user.BaseUserBean;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

import java.util.List;

/**
 * Puts a page of found users into the list (a refresh replaces the earlier ones), moves to the
 * next page while the server has more, and ends the request.
 */
class SearchUserCallback extends AbstractServiceImpl.ResultListener {

    final UserSearchResultFragment fragment;
    final boolean isRefresh;

    SearchUserCallback(UserSearchResultFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(ResultSupport result) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (isRefresh) {
            // Only a refresh clears the list; a load-more page appends to the users already there.
            fragment.users.clear();
        }
        // The service gives the search's own user summaries; the list shows full user beans read
        // from the same fields.
        Gson gson = GsonUtils.getGson();
        for (BaseUserBean user : (List<BaseUserBean>) result.getModel("list")) {
            // Each item is written to JSON and read back as a UserBean, so fields whose names
            // match carry over and the rest keep their defaults.
            fragment.users.add(gson.fromJson(gson.toJson(user), UserBean.class));
        }
        // A missing or non-boolean "hasMore" counts as false.
        fragment.hasMore = Boolean.TRUE.equals(result.getModel("hasMore"));
        if (fragment.hasMore) {
            // The counter is static, so it is shared by every UserSearchResultFragment. It moves
            // on only when a further page exists, so the next load asks for that page.
            UserSearchResultFragment.currentPage++;
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.emptyView.setVisibility(fragment.users.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.updateFooter();
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(fragment.getActivity(), e);
    }

    @Override
    public void onResultEnd(boolean success) {
        // Cleared before the activity check so the flag never stays set after the fragment has
        // left.
        fragment.requesting = false;
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.refreshLayout.finishRefreshing();
        fragment.listView.finishLoading();
    }
}
