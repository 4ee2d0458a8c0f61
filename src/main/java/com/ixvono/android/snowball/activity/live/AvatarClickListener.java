/*
 * Click handler of the anchor's avatar. It reads the owner from liveInfo at tap time, and if no
 * owner is set the tap does nothing.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

/**
 * A tap on the anchor's avatar opens the anchor's card.
 */
class AvatarClickListener implements View.OnClickListener {
    private final LiveFragment fragment;

    AvatarClickListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.liveInfo.getOwner() != null) {
            fragment.showUserPopup(fragment.liveInfo.getOwner());
        }
    }
}
