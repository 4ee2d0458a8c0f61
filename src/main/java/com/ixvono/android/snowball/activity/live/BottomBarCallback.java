/*
 * Shows LiveStreamFragment's mBottomBar again once BottomBarHelper reports that its share bar was
 * dismissed.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import com.ixvono.android.snowball.utils.BottomBarHelper;

/**
 * The anchor's share bar went away: the anchor's buttons come back.
 */
class BottomBarCallback implements BottomBarHelper.Callback {
    private final LiveStreamFragment fragment;

    BottomBarCallback(LiveStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // The dismissal can arrive after the fragment has left its activity. In that case the
        // views are left alone.
        if (fragment.getActivity() != null) {
            fragment.mBottomBar.setVisibility(View.VISIBLE);
        }
    }
}
