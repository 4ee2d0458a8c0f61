/*
 * Passes a click on to the owning UpgradeDialog's neutral listener. When no listener is set, the
 * click does nothing.
 */
package com.ixvono.android.snowball.widget;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final UpgradeDialog owner;

    SecondActionClickListener(UpgradeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.neutralListener != null) {
            owner.neutralListener.onNeutralClick();
        }
    }
}
