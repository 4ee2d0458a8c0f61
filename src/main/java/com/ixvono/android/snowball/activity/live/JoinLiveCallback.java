/*
 * Handles LivePlayerActivity's request to enter a room. On success, the room info is stored and
 * either the RTMP URL is played or, for a room that is no longer live, a toast is shown and
 * onLiveEnd runs. In both cases fragmentHandler then receives message 0. On failure, the progress
 * is dismissed, the error is toasted and the player is closed.
 */
package com.ixvono.android.snowball.activity.live;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.live.LivePlayerInfo;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * The room was entered: its stream starts playing and the room's overlay is shown; a room that is
 * no longer live shows as ended. A failed entry closes the player.
 */
class JoinLiveCallback extends NetCallback {
    private final LivePlayerActivity activity;

    JoinLiveCallback(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LivePlayerInfo info = (LivePlayerInfo) response.getModel("data");
        // A reply that arrives after the player has started closing is dropped, leaving playerInfo
        // unset and the progress as it was.
        if (activity.isFinishing()) {
            return;
        }
        activity.playerInfo = info;
        activity.dismissProgress();
        if (info.isLiving()) {
            activity.playUrl(info.getRtmpLiveUrl());
        } else {
            Toast.makeText(activity, R.string.live_ended, Toast.LENGTH_SHORT).show();
            activity.onLiveEnd();
        }
        // Sent after both branches, so the handler runs for ended rooms as well as live ones.
        activity.fragmentHandler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(NetError error) {
        activity.dismissProgress();
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
