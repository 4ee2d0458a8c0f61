/*
 * Item click handler for the audience list. A null user, such as an array slot that
 * AudienceLoadCallback never filled, is skipped; any other user gets showUserPopup.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.LiveUser;

/**
 * A tap on a viewer's avatar opens that viewer's card.
 */
class AudienceItemListener implements BaseRecyclerAdapter.UserItemClickListener<LiveUser> {
    private final LiveFragment fragment;

    AudienceItemListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, LiveUser user) {
        if (user != null) {
            fragment.showUserPopup(user);
        }
    }
}
