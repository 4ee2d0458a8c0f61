/*
 * Negative-button listener for the finish-date confirmation; it dismisses the activity's shared
 * confirmDialog rather than the dialog argument.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class FinishDateCancelListener implements BeautyDialog.BeautyDialogNegativeButtonListener {

    final FinishDateClickListener parent;

    FinishDateCancelListener(FinishDateClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog dialog) {
        parent.activity.confirmDialog.dismiss();
    }

}
