/*
 * Runs when the report dialog's button is pressed. It takes the anchor's uid from the player
 * fragment's playerInfo, sends it through the fragment's liveService, and shows a toast with the
 * outcome.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

/**
 * Reports the anchor of the room.
 */
class ReportConfirmListener implements DialogInterface.OnClickListener {
    private final LivePlayerFragment fragment;

    ReportConfirmListener(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without an owner there is no uid to report, so nothing is sent.
        if (fragment.playerInfo.getOwner() == null) {
            return;
        }
        // The application context is taken now, so the toasts still have a context when the reply
        // arrives after the fragment has left its activity.
        final android.content.Context context = fragment.getActivity().getApplicationContext();
        fragment.liveService.addReport(fragment.playerInfo.getOwner().getUid(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                Toast.makeText(context, R.string.report_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(NetError error) {
                // The server's error message is shown as it is.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
