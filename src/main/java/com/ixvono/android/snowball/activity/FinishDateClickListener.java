/*
 * Click listener for the owner's finish button: only a date with status 0 gets a confirmation
 * dialog, with confirm wired to FinishDateConfirmListener and cancel to FinishDateCancelListener.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.R;

class FinishDateClickListener implements View.OnClickListener {

    final DateDetailsActivity activity;

    FinishDateClickListener(DateDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.date.getDate_status()) {
        case 0:
            // The one confirmDialog is reused, so its title, message and both buttons are set
            // again on every click before it is shown; any status other than 0 does nothing.
            activity.confirmDialog.setTitleVisibility(View.GONE);
            activity.confirmDialog.setMessage(R.string.activity_confirm_finish);
            activity.confirmDialog.setPositiveButton(activity.getResources().getString(R.string.ok),
                    new FinishDateConfirmListener(this));
            activity.confirmDialog.setNegativeButton(activity.getResources().getString(R.string.cancel),
                    new FinishDateCancelListener(this));
            activity.confirmDialog.show();
            break;
        default:
            break;
        }
    }

}
