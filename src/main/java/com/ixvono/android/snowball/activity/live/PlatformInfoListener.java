/*
 * Receives the Umeng auth result for UnBindWeChatActivity. On success, the "openid" entry is
 * stored on the activity and bindWeChat is called. An error or a cancel only shows its own toast.
 */
package com.ixvono.android.snowball.activity.live;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * The WeChat account's open id is known: it is bound to the user.
 */
class PlatformInfoListener implements UMAuthListener {
    private final UnBindWeChatActivity activity;

    PlatformInfoListener(UnBindWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Stored before bindWeChat runs, because BindWxCallback later saves activity.openId to the
        // session. A map without an "openid" key stores null.
        activity.openId = data.get("openid");
        activity.bindWeChat();
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(activity, R.string.auth_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity, R.string.auth_canceled, Toast.LENGTH_SHORT).show();
    }
}
