/*
 * Forwards a tap on an amount row to the LiveRpList's adapter, which records the chosen option.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.adapter.live.RedPacketAdapter;

/**
 * A tap on an amount makes it the one to give.
 */
class RedPacketSelectListener implements BaseRecyclerAdapter.UserItemClickListener<RedPacketAdapter.RedPacketOption> {
    private final LiveRpList fragment;

    RedPacketSelectListener(LiveRpList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RedPacketAdapter.RedPacketOption option) {
        // The selection lives in the adapter; this listener keeps no state of its own.
        fragment.adapter.setSelected(option);
    }
}
