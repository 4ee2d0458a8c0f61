/*
 * Confirm button of the unfollow dialog: it starts the unfollow request for the fan captured when
 * the dialog was built.
 */
package com.ixvono.android.snowball.adapter.user;

import android.content.DialogInterface;

import com.ixvono.android.snowball.bean.user.FanBean;

class UnfollowConfirmListener implements DialogInterface.OnClickListener {
    final FanAdapter.FanViewHolder holder;
    final FanBean fan;


    UnfollowConfirmListener(FanAdapter.FanViewHolder holder, FanBean fan) {
        this.holder = holder;
        this.fan = fan;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        holder.unfollowUser(fan);
    }
}
