/*
 * Finishes the billboards activity when the toolbar's back arrow is tapped, just as leaving the
 * screen does.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.view.View;

/**
 * The toolbar's back arrow leaves the billboards.
 */
class SiteBillboardBackListener implements View.OnClickListener {
    private final SiteBillboardActivity activity;

    SiteBillboardBackListener(SiteBillboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
