/*
 * Chains the refund photo uploads one at a time. Each success reads the uploaded address from the
 * response's data field, stores it at its index, and starts the next path with the same user id
 * and type. After the last index it calls submitRefund. A failure toasts and ends the chain, so
 * the refund is not sent.
 */
package com.ixvono.android.snowball.activity.goods;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One photo is up: its address is kept and the next photo goes; after the last one the refund is
 * sent with all the addresses.
 */
class PhotoUploadCallback extends AbstractServiceImpl.ResultListener {
    private final ReFundActivity activity;
    private final int index;
    private final String[] photoPaths;
    private final String userId;
    private final String type;

    PhotoUploadCallback(ReFundActivity activity, int index, String[] photoPaths, String userId, String type) {
        this.activity = activity;
        this.index = index;
        this.photoPaths = photoPaths;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        String url;
        try {
            // A missing data field is not treated as an error here. Only text that does not parse
            // as a JSON object goes to onError.
            url = new JSONObject(result.action).optString("data");
        } catch (JSONException e) {
            onError(new ServiceException(e.getMessage()));
            return;
        }
        activity.updatePhotoPath(url, index);
        // For example, with three paths, index 0 starts index 1, index 1 starts index 2, and index
        // 2 submits the refund.
        if (index + 1 < photoPaths.length) {
            activity.uploadPhoto(photoPaths, index + 1, userId, type);
        } else {
            activity.submitRefund();
        }
    }

    @Override
    public void onError(ServiceException exception) {
        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
