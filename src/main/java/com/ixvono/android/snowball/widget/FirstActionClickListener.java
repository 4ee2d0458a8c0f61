/*
 * Passes a click on to the owning UpgradeDialog's positive listener. When no listener is set, the
 * click does nothing.
 */
package com.ixvono.android.snowball.widget;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
    final UpgradeDialog owner;

    FirstActionClickListener(UpgradeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.positiveListener != null) {
            owner.positiveListener.onPositiveClick();
        }
    }
}
