/*
 * Stand-in for Umeng social sign-in (com.umeng.socialize.UMShareAPI), which no registry serves. The
 * only platform the app signs in with is WeChat, whose client is never present here (see the WeChat
 * SDK stand-in), so each sign-in or profile request reports an error to the app's listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    /**
     * The context is ignored here, unlike Umeng's real get(), which uses it to set up the SDK.
     */
    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // 0 is the authorize action.
        listener.onError(platform, 0, new IllegalStateException(platform + " client not available"));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // 2 is the get-profile action.
        listener.onError(platform, 2, new IllegalStateException(platform + " client not available"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
