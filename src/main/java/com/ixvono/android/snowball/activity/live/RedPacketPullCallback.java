/*
 * Handles the reply to a red-packet pull. Each packet in the reply's data list is shown by the
 * fragment, and the fragment's rpTimestamp is raised to the largest timestamp seen, so the next
 * pull starts after the newest packet.
 */
package com.ixvono.android.snowball.activity.live;

import com.ixvono.android.snowball.bean.live.LiveMsgRedPacket;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import java.util.List;

/**
 * Shows the red packets sent since the last pull and moves the pull time past the newest one.
 */
class RedPacketPullCallback extends NetCallback {
    private final LiveFragment fragment;

    RedPacketPullCallback(LiveFragment owner, LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(NetResponse response) {
        List<LiveMsgRedPacket> packets = (List<LiveMsgRedPacket>) response.getModel("data");
        // A missing list, or a fragment detached from its activity, drops the reply. Failures are
        // ignored too, so rpTimestamp stays as it was.
        if (packets == null || fragment.getActivity() == null) {
            return;
        }
        for (LiveMsgRedPacket packet : packets) {
            // This keeps the maximum, not the last value: with timestamps 30, 50 and 40,
            // rpTimestamp ends at 50.
            if (packet.getTimestamp() > fragment.rpTimestamp) {
                fragment.rpTimestamp = packet.getTimestamp();
            }
            fragment.showRedPacket(packet);
        }
    }

    @Override
    public void onFailure(NetError error) {
    }
}
