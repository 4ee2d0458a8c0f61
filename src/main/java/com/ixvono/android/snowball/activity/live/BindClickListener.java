/*
 * Click handler on UnBindWeChatActivity that branches on its wechatBound flag at tap time. It
 * calls openIncomeDetail when the flag is set and startWeChatAuth otherwise.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

/**
 * Without a bound WeChat account the button starts binding one; with one it goes on to the
 * income.
 */
class BindClickListener implements View.OnClickListener {
    private final UnBindWeChatActivity activity;

    BindClickListener(UnBindWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wechatBound) {
            activity.openIncomeDetail();
        } else {
            activity.startWeChatAuth();
        }
    }
}
