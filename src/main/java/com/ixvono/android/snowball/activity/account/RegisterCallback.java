/*
 * Result listener for the registration request of Regist2Activity. Both paths first hide the
 * activity's progress indicator. Success saves the nickname as the username in UserSettings before
 * calling onRegisterSuccess. Failure sets canRegister back to true, so the form can be sent again,
 * then hands the error to the application's handler.
 */
package com.ixvono.android.snowball.activity.account;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.dto.AccountDTO;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSettings;

/**
 * The answer to registering the account of Regist2Activity: on success its name is kept and the
 * main screen opens; on failure the error shows and the form may be sent again.
 */
class RegisterCallback extends AbstractServiceImpl.ResultListener {

    final Regist2Activity activity;
    final AccountDTO account;

    RegisterCallback(Regist2Activity activity, AccountDTO account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        activity.hideProgress();
        // The nickname is read from the shared account at this point, when the answer arrives.
        UserSettings.getInstance().setUsername(account.getNickname());
        activity.onRegisterSuccess();
    }

    @Override
    public void onError(ServiceException e) {
        activity.hideProgress();
        activity.canRegister = true;
        SnowballApplication.getInstance().handleError(activity, e);
    }
}
