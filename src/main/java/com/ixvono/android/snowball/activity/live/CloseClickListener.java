/*
 * A dialog button handler that finishes LiveStartActivity whichever button was pressed, since the
 * which argument is never read.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.DialogInterface;

/**
 * Without a camera the start screen can't be used: closing the dialog leaves it.
 */
class CloseClickListener implements DialogInterface.OnClickListener {
    private final LiveStartActivity activity;

    CloseClickListener(LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
