/*
 * Handles the result of an unfollow request. An error goes to the application's error handler. On
 * success it marks the fan as not followed and redraws the whole adapter.
 */
package com.ixvono.android.snowball.adapter.user;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.user.FanBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class UnfollowResultListener extends AbstractServiceImpl.ResultListener {
    final FanAdapter.FanViewHolder holder;
    final FanBean fan;


    UnfollowResultListener(FanAdapter.FanViewHolder holder, FanBean fan) {
        this.holder = holder;
        this.fan = fan;
    }

    @Override
    public void onError(ServiceException exception) {
        SnowballApplication.getInstance().handleError(holder.getAdapter().getContext(), exception);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // "0" is the not-followed value that onFollowClicked checks, so the next click follows
        // again without a prompt.
        fan.setFollowStatus("0");
        holder.getAdapter().notifyDataSetChanged();
    }


}
