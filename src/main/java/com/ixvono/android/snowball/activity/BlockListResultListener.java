/*
 * Receives the result of the block list request: errors go to the application's shared error
 * handler, and success passes the "list" model to BlockPeopleActivity.showBlackList.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

class BlockListResultListener extends AbstractServiceImpl.ResultListener {
    final BlockPeopleActivity activity;

    BlockListResultListener(BlockPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(this.activity, e);
    }

    @Override
    public void onSuccess(ResultSupport res) {
        // The model is passed as a raw List, so its element type is not checked here.
        this.activity.showBlackList((List) res.getModel("list"));
    }
}
