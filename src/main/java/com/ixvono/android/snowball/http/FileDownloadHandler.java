/*
 * Response handler for file downloads. The loopj base class writes the body into the given File,
 * and this class only reports the outcome to a ResultListener. On success it calls onResultBegin,
 * then onSuccess with an empty ResultSupport, then onResultEnd(true), in that order. On failure it
 * calls NetClient.handleFailure with an empty body string.
 */
package com.ixvono.android.snowball.http;

import android.util.Log;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;

import java.io.File;

import org.apache.http.Header;

final class FileDownloadHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {
    final AbstractServiceImpl.ResultListener listener;

    FileDownloadHandler(File file,
                        AbstractServiceImpl.ResultListener listener) {
        super(file);
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        Log.d(NetClient.logTag, "HTTP[GET][FILE] REQUEST OnSuccess RequestURI:" + getRequestURI());

        listener.onResultBegin();
        listener.onSuccess(new ResultSupport(""));
        listener.onResultEnd(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        NetClient.handleFailure(statusCode, "", error, getRequestURI(), listener);
    }
}
