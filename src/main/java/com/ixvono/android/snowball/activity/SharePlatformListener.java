/*
 * Turns share callbacks into messages for the AdActivity's handler, which shows the matching
 * toast: 1 for success, 2 for error, 3 for cancel.
 */
package com.ixvono.android.snowball.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SharePlatformListener implements PlatformActionListener {
    final AdActivity activity;

    SharePlatformListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The codes here must match the cases in ShareResultHandler.
        this.activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        this.activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        this.activity.handler.sendEmptyMessage(2);
    }
}
