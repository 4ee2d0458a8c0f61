/*
 * Adapts a click on a history row for the owning live fragment: the row's message carries its
 * sender, and only a message that has one opens the fragment's user popup.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.LiveMsg;

/**
 * A tap on a red packet in the history opens its sender's card.
 */
class RedPacketItemListener implements BaseRecyclerAdapter.UserItemClickListener<LiveMsg> {
    private final LiveFragment fragment;

    RedPacketItemListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, LiveMsg packet) {
        // Messages without a user are skipped, so a tap on them does nothing.
        if (packet.getUser() != null) {
            fragment.showUserPopup(packet.getUser());
        }
    }
}
