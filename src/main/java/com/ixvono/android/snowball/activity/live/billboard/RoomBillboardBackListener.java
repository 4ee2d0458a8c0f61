/*
 * Closes the room billboard dialog fragment when the toolbar's back arrow is tapped.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.view.View;

/**
 * The toolbar's back arrow closes the room's billboard.
 */
class RoomBillboardBackListener implements View.OnClickListener {
    private final RoomBillboardTabFragment fragment;

    RoomBillboardBackListener(RoomBillboardTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The state-loss variant still dismisses after the fragment's state has been saved.
        fragment.dismissAllowingStateLoss();
    }
}
