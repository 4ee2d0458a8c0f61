/*
 * Handles the result of a follow request for one fan. An error goes to the application's error
 * handler. On success it stores the status the server returned on the fan bean and redraws the
 * whole adapter, which relabels the button through FanViewHolder.bind.
 */
package com.ixvono.android.snowball.adapter.user;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.user.FanBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class FollowResultListener extends AbstractServiceImpl.ResultListener{
    final FanAdapter.FanViewHolder holder;
    final FanBean fan;


    FollowResultListener(FanAdapter.FanViewHolder holder, FanBean fan) {
        this.holder = holder;
        this.fan = fan;
    }

    @Override
    public void onError(ServiceException exception) {
        SnowballApplication.getInstance().handleError(holder.getAdapter().getContext(), exception);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // The new status comes from the result model under "followStatus", not from a fixed value,
        // so it can be "1" or "2".
        String status = (String)result.getModel("followStatus");
        fan.setFollowStatus(status);
        holder.getAdapter().notifyDataSetChanged();
    }

}
