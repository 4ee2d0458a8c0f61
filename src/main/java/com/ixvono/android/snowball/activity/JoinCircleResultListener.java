/*
 * Handles the reply to a join-circle request made from the recommend-circle screen, reaching that
 * activity through owner.owner. Errors go to the application's shared error handler, and success
 * posts a CounterHolder holding 0 on the default EventBus and closes the screen. onResultEnd hides
 * the loading indicator that was shown before the request.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.CounterHolder;
import com.ixvono.android.snowball.http.ServiceException;

class JoinCircleResultListener extends AbstractServiceImpl.ResultListener {
    final RecommendCircleJoinClickListener owner;

    JoinCircleResultListener(RecommendCircleJoinClickListener owner) {
          super();
          this.owner = owner;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(JoinCircleResultListener.this.owner.owner, e);
    }

    @Override
    public void onResultEnd(boolean cancelled) {
        super.onResultEnd(cancelled);
        JoinCircleResultListener.this.owner.owner.hideLoading();
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        de.greenrobot.event.EventBus.getDefault().post(new CounterHolder(0L));
        JoinCircleResultListener.this.owner.owner.finish();
    }
}
