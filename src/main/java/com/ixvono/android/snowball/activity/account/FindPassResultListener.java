/*
 * Shows the outcome of a password-recovery request in FindPassActivity's message area. A service
 * error shows the exception message. A success whose "status" is "0" shows the server's "msg"
 * text, and any other status changes nothing on screen.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class FindPassResultListener extends AbstractServiceImpl.ResultListener {
    final FindPassActivity activity;

    FindPassResultListener(FindPassActivity findPassActivity) {
        this.activity = findPassActivity;
    }

    @Override
    public void onError(ServiceException paramServiceException) {
        activity.messageInfoLayout.setVisibility(View.VISIBLE);
        activity.errorText.setText(paramServiceException.getMessage());

    }

    @Override
    public void onSuccess(ResultSupport paramModel) {

        // msg stays an empty string when the result has no "msg" entry, so a status of "0" without
        // a message reveals a blank error line.
        String msg = "";
        if (paramModel.getModel("msg") != null) {
            msg = paramModel.getModel("msg").toString();
        }
        if (paramModel.getModel("status").toString().equals("0")) {
            activity.messageInfoLayout.setVisibility(View.VISIBLE);
            activity.errorText.setText(msg);
        }
    }

}
