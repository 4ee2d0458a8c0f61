/*
 * Negative-button handler bound to a single dialog given at construction, so pressing the button
 * closes that dialog.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.xf.android.widget.BeautyDialog;

class DismissSavedDialogListener implements BeautyDialog.BeautyDialogNegativeButtonListener {

    final GroupListFragment fragment;
    /**
     * The dialog to close must be non-null by the time the button fires, because it is dismissed
     * without a check.
     */
    final BeautyDialog dialog;

    DismissSavedDialogListener(GroupListFragment fragment, BeautyDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog beautyDialog) {
        // Dismisses the dialog captured at construction, not the one passed in
        dialog.dismiss();
    }
}
