/*
 * Toggles slot 1 of the start activity's shareChannels, the slot that the mWechatMoment button
 * mirrors.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

/**
 * Chooses WeChat Moments as the channel the new room is shared on; a second tap chooses none. At most one
 * channel is chosen.
 */
class WechatMomentClickListener implements View.OnClickListener {
    private final LiveStartActivity activity;

    WechatMomentClickListener(LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flipped value is read before the reset. If Moments was off, it becomes the only true
        // slot; if it was on, all three end false.
        boolean chosen = !activity.shareChannels[1];
        for (int i = 0; i < activity.shareChannels.length; i++) {
            activity.shareChannels[i] = false;
        }
        activity.shareChannels[1] = chosen;
        // Each button is set from its slot, so an earlier choice loses its highlight.
        activity.mWechat.setSelected(activity.shareChannels[0]);
        activity.mWechatMoment.setSelected(activity.shareChannels[1]);
        activity.mSinaWeibo.setSelected(activity.shareChannels[2]);
    }
}
