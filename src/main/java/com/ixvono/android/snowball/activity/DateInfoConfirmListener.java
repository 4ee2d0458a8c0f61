/*
 * Confirms a new date: it copies the title and address captured when the dialog was built onto the
 * activity's date, asks the activity to create it, then closes the confirmation dialog.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class DateInfoConfirmListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    final NewDateActivity activity;
    final String title;
    final String address;

    DateInfoConfirmListener(
            final NewDateActivity activity,
            final String title,
            final String address) {

        this.activity = activity;
        this.title = title;
        this.address = address;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog dialog) {
        activity.date.setDate_title(title);
        activity.date.setDate_address(address);
        // The title and address must be set first, because createDate receives this same date
        // object.
        activity.createDate(activity.date);
        activity.confirmDialog.dismiss();
    }
}
