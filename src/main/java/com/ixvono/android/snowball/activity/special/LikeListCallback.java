/*
 * Fills the like list fragment's adapter with one page of users. Page 1 clears the list first. A
 * missing or empty page turns loading more off. A failure refreshes the list and shows the error
 * while the fragment is still attached.
 */
package com.ixvono.android.snowball.activity.special;

import android.widget.Toast;

import com.ixvono.android.snowball.bean.user.LikeUserBean;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import java.util.List;

/**
 * Shows the users of the page asked for; the first page replaces the list, and an empty page ends
 * it.
 */
class LikeListCallback extends NetCallback {
    private final SpecialLikeActivity.LikeListFragment fragment;
    private final int page;

    LikeListCallback(SpecialLikeActivity.LikeListFragment fragment, int page, int requestedPage) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(NetResponse response) {
        List<LikeUserBean> users = (List<LikeUserBean>) response.getModel("list");
        // Clearing only for page 1 makes a refresh replace the list while later pages append.
        if (page == 1) {
            fragment.adapter.clear();
        }
        if (users != null && !users.isEmpty()) {
            fragment.adapter.addAll(users);
        } else {
            // Nothing is added here, so the adapter is notified directly to update its footer and
            // state.
            fragment.loadMoreEnabled = false;
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(NetError error) {
        // Notifying on failure lets the list leave its loading state even though its data did not
        // change.
        fragment.adapter.notifyDataSetChanged();
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
