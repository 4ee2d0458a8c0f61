/*
 * Maps the picked dialog item to a report call. Indices 0 to 3 are passed unchanged to reportFeed,
 * and any other index does nothing.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

class SexSelectListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    SexSelectListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, tapping the third item gives which = 2 and calls reportFeed(2). A fifth
        // item, with which = 4, would be ignored silently.
        switch (which) {
            case 0:
                activity.reportFeed(0);
                break;
            case 1:
                activity.reportFeed(1);
                break;
            case 2:
                activity.reportFeed(2);
                break;
            case 3:
                activity.reportFeed(3);
                break;
        }
    }
}
