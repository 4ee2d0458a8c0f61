package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.SnowballApplication;

/**
 * The session is gone: the user signs in again.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
    final MessageActivity activity;

    PositiveClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SnowballApplication.getInstance().onLogout(activity);
    }
}
