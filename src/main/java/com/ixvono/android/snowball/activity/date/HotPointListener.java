/*
 * Result callback for LookAroundFragment's hot-point request. It drops results that arrive after
 * the fragment is detached, and it ignores an empty action.
 */
package com.ixvono.android.snowball.activity.date;

import android.text.TextUtils;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;

/**
 * Keeps the hot points of the look-around map (the JSON in the result's action) and adds their
 * markers; the same JSON is reloaded when the map zooms back in.
 */
class HotPointListener extends AbstractServiceImpl.ResultListener {

    final LookAroundFragment fragment;

    HotPointListener(LookAroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // getActivity returns null after detach, so a late response touches no views.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(result.action)) {
            fragment.pendingKeyword = result.action;
            fragment.loadHotMarkers(result.action);
        }
    }
}
