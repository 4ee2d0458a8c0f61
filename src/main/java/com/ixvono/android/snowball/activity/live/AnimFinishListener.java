/*
 * Animation callback on LiveFragment. Once the fragment is detached it does nothing. Otherwise it
 * appends the packet to rpAdapter and smoothly scrolls mRedPacketHistory to getLastPosition, so
 * the newest packet comes into view.
 */
package com.ixvono.android.snowball.activity.live;

import com.ixvono.android.snowball.bean.live.LiveMsgRedPacket;
import com.ixvono.android.snowball.widget.live.RedPakcetView;

/**
 * A red packet that has finished its animation goes into the history list.
 */
class AnimFinishListener implements RedPakcetView.AnimFinishListener {
    private final LiveFragment fragment;

    AnimFinishListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(LiveMsgRedPacket packet) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.rpAdapter.addPacket(packet);
        fragment.mRedPacketHistory.smoothScrollToPosition(fragment.rpAdapter.getLastPosition());
    }
}
