/*
 * Decides what the back arrow does. With fromType 0 and the order not finished, it opens the
 * cancel dialog instead of leaving; in every other case the screen simply finishes.
 */
package com.ixvono.android.snowball.activity.rainbow;

import com.ixvono.android.snowball.activity.callback.SimpleCallback;

/**
 * The toolbar's back arrow does what the back key does: an unpaid order asks to be cancelled.
 */
class OrderDetailBackListener implements SimpleCallback {
    private final RainbowOrderDetailActivity activity;

    OrderDetailBackListener(RainbowOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        if (activity.fromType == 0 && !activity.finished) {
            activity.showCancelDialog();
        } else {
            activity.finish();
        }
    }
}
