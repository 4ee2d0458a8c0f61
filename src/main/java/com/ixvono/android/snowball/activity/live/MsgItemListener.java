/*
 * Passes a tapped message's user to LiveFragment.showUserPopup. A message whose getUser() returns
 * null is ignored, so no card is ever opened without a user.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.LiveMsg;

/**
 * A tap on a message opens its sender's card; hints have no sender.
 */
class MsgItemListener implements BaseRecyclerAdapter.UserItemClickListener<LiveMsg> {
    private final LiveFragment fragment;

    MsgItemListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, LiveMsg msg) {
        if (msg.getUser() != null) {
            fragment.showUserPopup(msg.getUser());
        }
    }
}
