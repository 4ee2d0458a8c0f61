/*
 * Positive-button listener for the finish-date confirmation: it calls the activity's finishDate()
 * and then dismisses the shared confirmDialog.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class FinishDateConfirmListener implements BeautyDialog.BeautyDialogPositiveButtonListener {

    final FinishDateClickListener parent;

    FinishDateConfirmListener(FinishDateClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog dialog) {
        parent.activity.finishDate();
        parent.activity.confirmDialog.dismiss();
    }

}
