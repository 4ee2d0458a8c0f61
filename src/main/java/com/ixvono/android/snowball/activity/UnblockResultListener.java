/*
 * Receives the result of an unblock request. Whatever the outcome, loading is hidden when the
 * result ends. Errors go to the application's shared error handler. Success removes the user from
 * the adapter and rebuilds the screen title.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.BlockUserBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class UnblockResultListener extends AbstractServiceImpl.ResultListener {
    final BlockPeopleActivity activity;
    final BlockUserBean bean;

    UnblockResultListener(BlockPeopleActivity activity, BlockUserBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onResultEnd(boolean success) {
        // The parent's end handling runs before loading is hidden.
        super.onResultEnd(success);
        this.activity.hideLoading();
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(this.activity, e);
    }

    @Override
    public void onSuccess(ResultSupport res) {
        // The bean held since the dialog click is the item removed.
        this.activity.adapter.remove(this.bean);
        this.activity.adapter.notifyDataSetChanged();
        // The title is rebuilt after removal so it reflects the new list.
        this.activity.setTitleText(this.activity.buildTitle());
    }
}
