/*
 * Fills a LogisticsFragment from a tracking reply. On success, when the fragment is attached and
 * "data" holds a bean, it shows the courier part if present and replaces the listed steps. On
 * failure it refreshes the list and shows the error's message while attached.
 */
package com.ixvono.android.snowball.activity.goods;

import android.widget.Toast;

import com.ixvono.android.snowball.bean.goods.LogisticsBean;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * Shows the courier and the steps of the parcel's way.
 */
class LogisticsCallback extends NetCallback {
    private final LogisticsActivity.LogisticsFragment fragment;

    LogisticsCallback(LogisticsActivity.LogisticsFragment fragment, int page) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogisticsBean bean = (LogisticsBean) response.getModel("data");
        // A detached fragment or an empty reply leaves the screen untouched.
        if (fragment.getActivity() == null || bean == null) {
            return;
        }
        if (bean.getExpress() != null) {
            fragment.showLogistics(bean.getExpress());
        }
        // Cleared even when track is null, so such a reply empties the list.
        fragment.adapter.clear();
        if (bean.getTrack() != null) {
            fragment.adapter.addAll(bean.getTrack());
        }
    }

    @Override
    public void onFailure(NetError error) {
        fragment.adapter.notifyDataSetChanged();
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
