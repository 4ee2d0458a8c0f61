/*
 * Applies a room-info reply to the live fragment. The count and income are stored in liveInfo and
 * written into their text views, and the audience list is reloaded. A room that has ended or been
 * terminated calls the end listener and then initLiveType.
 */
package com.ixvono.android.snowball.activity.live;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.live.LivePlayerInfo;
import com.ixvono.android.snowball.bean.live.LiveRoomInfo;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * Shows the room's new viewer count, income and audience; a room that has ended ends the live on
 * this screen.
 */
class RoomInfoCallback extends NetCallback {
    private final LiveFragment fragment;

    RoomInfoCallback(LiveFragment owner, LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LiveRoomInfo info = (LiveRoomInfo) response.getModel("data");
        if (info == null || fragment.getActivity() == null) {
            return;
        }
        // The values go into liveInfo as well as into the views, so code that reads liveInfo later
        // sees what is shown.
        fragment.liveInfo.setCount(info.getCount());
        fragment.liveInfo.setIncome(info.getIncome());
        fragment.mAudienceNumber.setText(fragment.getString(R.string.s_watching, info.getCount()));
        fragment.mLiveIncome.setText(fragment.getString(R.string.income_s, info.getIncome()));
        fragment.loadAudience(info.getAudience());
        // Both STATUS_END and STATUS_TERMINATE count as ended; any other status leaves the screen
        // as it is.
        if (info.getStatus() == LivePlayerInfo.STATUS_END || info.getStatus() == LivePlayerInfo.STATUS_TERMINATE) {
            if (fragment.liveEndListener != null) {
                fragment.liveEndListener.onLiveEnd();
            }
            // initLiveType runs even when no end listener is set, and after the listener when
            // there is one.
            fragment.initLiveType();
        }
    }

    @Override
    public void onFailure(NetError error) {
    }
}
