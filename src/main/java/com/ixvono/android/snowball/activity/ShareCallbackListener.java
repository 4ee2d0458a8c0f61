/*
 * Forwards share platform callbacks to the handler of PostActivity as messages. Cancel sends 3,
 * completion sends 1, and error sends 2 with the Throwable in obj, so the toasts are shown by the
 * handler and not inside the callback.
 */
package com.ixvono.android.snowball.activity;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallbackListener implements PlatformActionListener {
    final PostActivity.ShareContext shareContext;

    ShareCallbackListener(PostActivity.ShareContext paramShareContext) {
        this.shareContext = paramShareContext;
    }

    @Override
    public void onCancel(Platform paramPlatform, int paramInt) {
        this.shareContext.activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap) {
        this.shareContext.activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {
        // obtainMessage reuses a pooled Message. The Throwable must go in obj, because message 2
        // reads it back from there.
        Message localMessage = this.shareContext.activity.handler.obtainMessage(2);
        localMessage.obj = paramThrowable;
        // The error text is also logged under an empty tag before the message is sent.
        Log.d("", "share error msg = " + paramThrowable.getMessage());
        this.shareContext.activity.handler.sendMessage(localMessage);
    }
}
