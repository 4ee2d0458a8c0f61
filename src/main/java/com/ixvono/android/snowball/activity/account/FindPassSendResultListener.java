/*
 * Shows the result of a recovery send request in FindPassActivity. Errors, and a "status" of "0",
 * reveal the message area with the exception or server text.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class FindPassSendResultListener extends AbstractServiceImpl.ResultListener {
    final FindPassActivity activity;

    FindPassSendResultListener(FindPassActivity findPassActivity) {
        activity = findPassActivity;
    }

    @Override
    public void onError(ServiceException paramServiceException) {
        activity.messageInfoLayout.setVisibility(View.VISIBLE);
        activity.errorText.setText(paramServiceException.getMessage());

    }

    @Override
    public void onSuccess(ResultSupport paramModel) {

        String msg = "";
        if (paramModel.getModel("msg") != null) {
            msg = paramModel.getModel("msg").toString();
        }
        // Status is compared as text. For example, "0" shows the error, while "1" or any other
        // value takes the else branch.
        if (paramModel.getModel("status").toString().equals("0")) {
            activity.messageInfoLayout.setVisibility(View.VISIBLE);
            activity.errorText.setText(msg);
        } else {
            // Any status other than "0" hides the message area before message code 2 is posted to
            // the activity's handler, so no stale error stays visible.
            activity.messageInfoLayout.setVisibility(View.GONE);
            activity.handler.sendEmptyMessage(2);
        }
    }
}
