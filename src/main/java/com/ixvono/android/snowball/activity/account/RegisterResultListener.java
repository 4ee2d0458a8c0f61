/*
 * Handles the register call's response for RegisterActivity. Errors, and a "status" of "0", are
 * shown in the activity's message area through runnables posted with runOnUiThread. Any other
 * status shows a success toast and calls RegisterActivity.startRegister with the activity and its
 * phone number.
 */
package com.ixvono.android.snowball.activity.account;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class RegisterResultListener extends AbstractServiceImpl.ResultListener {
    final RegisterSubmitListener owner;

    RegisterResultListener(RegisterSubmitListener registerSubmitListener) {
        this.owner = registerSubmitListener;
    }

    @Override
    public void onError(ServiceException paramServiceException) {
        // runOnUiThread lets the view update happen on the main thread whichever thread delivers
        // the error.
        owner.activity.runOnUiThread(new ShowExceptionRunnable(this, paramServiceException));
    }

    @Override
    public void onSuccess(ResultSupport paramModel) {
        String status = paramModel.getModel("status").toString();
        String msg = paramModel.getModel("msg").toString();
        if (status.equals("0")) {
            owner.activity.runOnUiThread(new ShowMessageRunnable(this, msg));
        } else {
            Toast.makeText(owner.activity, R.string.register_success, Toast.LENGTH_SHORT).show();
            RegisterActivity.startRegister(owner.activity, owner.activity.phoneNumber);
        }
    }

}
