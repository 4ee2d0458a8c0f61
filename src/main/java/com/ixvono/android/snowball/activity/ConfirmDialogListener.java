/*
 * Calls discardDraft on PostActivity for any button of the dialog it is attached to. The clicked
 * index is not checked.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final PostActivity activity;

    ConfirmDialogListener(PostActivity paramPostActivity) {
        this.activity = paramPostActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        activity.discardDraft();
    }
}
