/*
 * Handles the outcome of WeChat authorisation on the unbind screen. A success stores the access
 * token in the activity and calls fetchWeChatInfo; an error or a cancel only shows a toast.
 */
package com.ixvono.android.snowball.activity.live;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * WeChat allowed the sign-in: the account's details are fetched next.
 */
class WeChatAuthListener implements UMAuthListener {
    private final UnBindWeChatActivity activity;

    WeChatAuthListener(UnBindWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The token is stored first, so it is in place when fetchWeChatInfo runs. A map without
        // access_token stores null.
        activity.weChatToken = data.get("access_token");
        activity.fetchWeChatInfo();
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // The Throwable is not shown, only a fixed message.
        Toast.makeText(activity, R.string.auth_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity, R.string.auth_canceled, Toast.LENGTH_SHORT).show();
    }
}
