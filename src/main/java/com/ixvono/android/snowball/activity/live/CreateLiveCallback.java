/*
 * Handles the reply to creating a live room for LiveStartActivity. On success, a second request
 * fetches the room's share link. Whether that request succeeds or fails, start() stores the room
 * info on the activity and calls its share(), so a missing link never holds up the broadcast. On
 * failure, the loading indicator is hidden, and the error becomes either the ban dialog or a
 * toast.
 */
package com.ixvono.android.snowball.activity.live;

import android.widget.Toast;

import com.ixvono.android.snowball.bean.live.LiveStreamInfo;
import com.ixvono.android.snowball.biz.service.impl.LiveServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * The room was created: its share link is fetched and the room shared on the chosen channel (or
 * the broadcast starts at once). A refusal from the server explains itself in a dialog.
 */
class CreateLiveCallback extends NetCallback {
    private final LiveStartActivity activity;

    CreateLiveCallback(LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        final LiveStreamInfo info = (LiveStreamInfo) response.getModel("data");
        // A failed share request is not reported to the user: the room goes ahead with no share
        // URL set on the info.
        new LiveServiceImpl(activity).share(info.getRoomId(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                info.setShareUrl((String) response.getModel("data"));
                start(info);
            }

            @Override
            public void onFailure(NetError error) {
                start(info);
            }
        });
    }

    private void start(LiveStreamInfo info) {
        // Loading is hidden before the finishing check, so the indicator is cleared even when the
        // screen is already closing. The room info is stored only if the screen is still open.
        activity.hideLoading();
        if (activity.isFinishing()) {
            return;
        }
        activity.liveStreamInfo = info;
        activity.share();
    }

    @Override
    public void onFailure(NetError error) {
        activity.hideLoading();
        // Only a ServiceException cause that carries a non-null status opens the ban dialog, with
        // that status passed along. Any other cause, or a ServiceException whose status is null,
        // falls through to a short toast.
        if (error.getCause() instanceof ServiceException && ((ServiceException) error.getCause()).getStatus() != null) {
            activity.showBanDialog(error.getMessage(), ((ServiceException) error.getCause()).getStatus());
        } else {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
