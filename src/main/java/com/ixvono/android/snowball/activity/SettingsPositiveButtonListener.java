/*
 * Confirming the dialog dismisses it first, then logs the user out through the settings screen's
 * logout method.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class SettingsPositiveButtonListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final SettingsActivity owner;

    SettingsPositiveButtonListener(SettingsActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog dialog) {
        dialog.dismiss();
        owner.logout();
    }
}
