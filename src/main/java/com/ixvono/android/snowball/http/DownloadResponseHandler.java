/*
 * onSuccess writes the whole body to fileName, then hands the listener a ResultSupport built from
 * that name, followed by onResultEnd. An IOException while writing is turned into onFailure, so
 * the listener hears of it as of any failed request.
 */
package com.ixvono.android.snowball.http;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

/**
 * Reply handler of HttpRequest.downloadFile: accepts only the given content types and writes the
 * body to fileName; the result's action is the file name.
 */
class DownloadResponseHandler extends com.loopj.android.http.BinaryHttpResponseHandler {
    final String fileName;
    final ResultListener listener;

    DownloadResponseHandler(String[] allowedTypes, String fileName, ResultListener listener) {
        super(allowedTypes);
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            try {
                out.write(binaryData);
            } finally {
                // Closing in finally releases the file even when write throws; an IOException from
                // close lands in the same catch.
                out.close();
            }
        } catch (IOException e) {
            onFailure(statusCode, headers, binaryData, e);
            // Returning here keeps the listener from also getting onSuccess after the failure was
            // reported.
            return;
        }
        // Without a listener the file is still written, but nobody is told.
        if (listener != null) {
            listener.onSuccess(new ResultSupport(fileName));
            listener.onResultEnd();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        HttpRequest.handleFailure(statusCode, headers, error, getRequestURI(), listener);
    }
}
