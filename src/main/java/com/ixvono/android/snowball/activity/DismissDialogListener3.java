/*
 * Cancel button of the weight range dialog. It only dismisses the dialog and leaves the filter
 * weights and the changed flag untouched.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener
{
    final WeightFilterClickListener filterClickListener;

    DismissDialogListener3(WeightFilterClickListener weightFilterClickListener) {
        super();
        this.filterClickListener = weightFilterClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
