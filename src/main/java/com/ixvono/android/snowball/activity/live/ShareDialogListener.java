/*
 * Reports each finished share to the live service for the fragment's room. Closing the share bar
 * without sharing does nothing.
 */
package com.ixvono.android.snowball.activity.live;

import com.ixvono.android.snowball.utils.BottomBarHelper;

/**
 * A share of the room is counted by the server, which also tells the room about it.
 */
class ShareDialogListener implements BottomBarHelper.OnShareListener {
    private final LiveFragment fragment;

    ShareDialogListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShared(String platform) {
        // The platform is not sent, and no callback is passed, so the reply is not handled.
        fragment.liveService.sendShareMsg(fragment.liveInfo.getRoomId(), null);
    }

    @Override
    public void onDismiss() {
    }
}
