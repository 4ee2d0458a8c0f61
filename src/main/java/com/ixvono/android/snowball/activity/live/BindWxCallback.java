/*
 * Finishes a WeChat bind for UnBindWeChatActivity. On success, the open id already stored on the
 * activity is saved to the session, the activity is marked as bound and its income screen is
 * opened. On failure, only the server's message is shown as a toast.
 */
package com.ixvono.android.snowball.activity.live;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * The WeChat account is bound: it is remembered and the income screen opens.
 */
class BindWxCallback extends AbstractServiceImpl.ResultListener {
    private final UnBindWeChatActivity activity;

    BindWxCallback(UnBindWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // The id comes from activity.openId, which was set before the bind request was sent. If
        // the auth data had no open id, this saves null.
        UserSession.getInstance().setWeChatId(activity.openId);
        // The flag is set before openIncomeDetail runs, so the activity already counts as bound
        // when the income screen opens.
        activity.wechatBound = true;
        activity.openIncomeDetail();
    }

    @Override
    public void onError(ServiceException exception) {
        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
