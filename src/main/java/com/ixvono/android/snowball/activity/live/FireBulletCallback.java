/*
 * Handles the reply to sending a paid danmaku from LivePlayerFragment. The remaining count the
 * server returns is stored in the session and, while the fragment is still attached, shown in its
 * input bar. A failure is toasted only while the fragment is attached.
 */
package com.ixvono.android.snowball.activity.live;

import android.widget.Toast;

import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * A paid danmaku was sent: the reply is the number of danmaku left, which the input bar shows.
 */
class FireBulletCallback extends NetCallback {
    private final LivePlayerFragment fragment;

    FireBulletCallback(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        String count = (String) response.getModel("data");
        // Saved even when the fragment has detached, so the session count stays current for
        // whatever reads it next.
        UserSession.getInstance().setDanmakuCount(count);
        if (fragment.getActivity() != null) {
            fragment.showDanmakuCount(count);
        }
    }

    @Override
    public void onFailure(NetError error) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
