/*
 * Button listener that passes its captured fan to the holder's onFollowClicked, so the click acts
 * on the item bound at that time.
 */
package com.ixvono.android.snowball.adapter.user;

import android.view.View;

import com.ixvono.android.snowball.bean.user.FanBean;

class FollowClickListener implements View.OnClickListener {
    final FanAdapter.FanViewHolder holder;
    final FanBean fan;

    FollowClickListener(FanAdapter.FanViewHolder holder, FanBean item) {
        this.holder = holder;
        this.fan = item;
    }

    @Override
    public void onClick(View view) {
        holder.onFollowClicked(fan);
    }

}
