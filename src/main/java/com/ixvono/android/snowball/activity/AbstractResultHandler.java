package com.ixvono.android.snowball.activity;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.AsyncHttpError;
import com.ixvono.android.snowball.http.ParseError;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.Map;

/**
 * A request's outcome in the callbacks the older screens implement: the result's models on
 * success, the error number and message on failure, and onPostExecute once the request has ended.
 */
public abstract class AbstractResultHandler extends AbstractServiceImpl.ResultListener {

    public abstract void onSuccess(Map<String, Object> resultCode, Map<String, Object> responseBody);

    public abstract void onFailure(int statusCode, String content);

    public abstract void onParseError(int statusCode, String content);

    public abstract void onPostExecute();

    @Override
    public void onSuccess(ResultSupport result) {
        onSuccess(result.getModels(), result.getModels());
    }

    @Override
    public void onError(ServiceException exception) {
        onFailure(exception.getErrNo(), exception.getErrMsg());
    }

    @Override
    public void onError(AsyncHttpError error) {
        if (error instanceof ParseError) {
            onParseError(error.getErrNo(), error.getErrMsg());
        } else {
            onFailure(error.getErrNo(), error.getErrMsg());
        }
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
        onPostExecute();
    }
}
