/*
 * Cancel-button handler of the optional-upgrade dialog; it only dismisses that dialog, so no
 * download starts.
 */
package com.ixvono.android.snowball.utils;

import com.ixvono.android.snowball.widget.UpgradeDialog;

class UpdateCancelListener implements UpgradeDialog.NegativeListener {
    final UpdateCheckListener parent;
    final UpgradeDialog dialog;

    UpdateCancelListener(UpdateCheckListener parent, UpgradeDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }
}
