package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Scrolls the page back to the top once the image grid has been laid out, so the chosen image is
 * in view.
 */
class HeadInitRunnable implements Runnable {

    final GroupCreateHeadActivity activity;

    HeadInitRunnable(GroupCreateHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_UP);
    }
}
