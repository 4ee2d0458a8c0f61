/*
 * Reports shares from LivePlayerFragment's share bar to the live service for the current room. It
 * also shows the fragment's button bar again when the share bar is dismissed.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import com.ixvono.android.snowball.utils.BottomBarHelper;

/**
 * The viewer's share bar: a share is counted as in any room; when the bar goes away the viewer's
 * buttons come back.
 */
class BottomBarListener implements BottomBarHelper.OnShareListener {
    private final LivePlayerFragment fragment;

    BottomBarListener(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShared(String platform) {
        // The platform argument is never read, so every share sends the same report for the room
        // whatever channel was used.
        fragment.liveService.sendShareMsg(fragment.liveInfo.getRoomId(), null);
    }

    @Override
    public void onDismiss() {
        // The dismissal may come after the fragment has detached. In that case the button bar is
        // not touched.
        if (fragment.getActivity() != null) {
            fragment.mBtnBar.setVisibility(View.VISIBLE);
        }
    }
}
