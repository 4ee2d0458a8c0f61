/*
 * Passes a click on to the owning UpgradeDialog's negative listener. When no listener is set, the
 * click does nothing.
 */
package com.ixvono.android.snowball.widget;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
    final UpgradeDialog owner;

    ThirdActionClickListener(UpgradeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.negativeListener != null) {
            owner.negativeListener.onNegativeClick();
        }
    }
}
