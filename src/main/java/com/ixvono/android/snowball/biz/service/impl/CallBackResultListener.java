/*
 * DateServiceImpl's two LoadDataCallBack forms use this listener. Only onSuccess and
 * onError(ServiceException) reach the callback; the other ResultListener methods keep their empty
 * bodies.
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.LoadDataCallBack;
import com.ixvono.android.snowball.biz.dto.BaseResponse;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Hands the reply of an older list request to its LoadDataCallBack: the DTO the builder stored
 * under "response" on success, a BaseResponse with the failure's status and text on error.
 */
class CallBackResultListener extends AbstractServiceImpl.ResultListener {

    final LoadDataCallBack<BaseResponse> callBack;

    CallBackResultListener(LoadDataCallBack<BaseResponse> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // The builder must store a BaseResponse or a subclass of it under "response"; anything
        // else throws ClassCastException here.
        callBack.success((BaseResponse) result.getModel("response"));
    }

    @Override
    public void onError(ServiceException e) {
        BaseResponse response = new BaseResponse();
        // An errNo of 0 becomes -1, so the callback never sees 0 as a failure code, while an errNo
        // of 500 passes through as 500.
        response.setBizStatusCode(e.getErrNo() == 0 ? -1 : e.getErrNo());
        response.setMsg(e.getMessage());
        callBack.error(response);
    }
}
