/*
 * Finishes LiveStartActivity whenever the dialog is dismissed. That happens after a button press,
 * a cancel or a dismiss from code alike, since Android reports all of them through the dismiss
 * listener.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.DialogInterface;

/**
 * An account that may not go live leaves the start screen once the dialog is closed.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final LiveStartActivity activity;

    DialogDismissListener(LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
