/*
 * Positive-button listener for the delete confirmation: it closes the dialog, shows the activity's
 * progress dialog with the deleting message, then asks dateService to delete the date by its did.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;

class DeleteDateDialogListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
    
    final DateDetailsActivity activity;
    
    DeleteDateDialogListener(DateDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog dialog) {
        dialog.dismiss();
        activity.progressDialog.setMessage(R.string.deleting);
        activity.progressDialog.show();
        activity.dateService.deleteDate(activity.date.getDid(), new DeleteDateResultListener(this));
    }

}
