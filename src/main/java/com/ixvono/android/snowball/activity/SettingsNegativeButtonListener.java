/*
 * On a negative press, dismisses the dialog this listener was built with, not the one passed to
 * the callback.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class SettingsNegativeButtonListener implements BeautyDialog.BeautyDialogNegativeButtonListener {
    final SettingsActivity owner;
    final BeautyDialog dialog;

    SettingsNegativeButtonListener(SettingsActivity activity, BeautyDialog dialog) {
        this.owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog dialog) {
        this.dialog.dismiss();
    }
}
