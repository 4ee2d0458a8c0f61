/*
 * Handles a back click on the account details screen: it asks for confirmation when edits are
 * pending and closes the screen directly when there are none.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class AccountBackOrSaveListener implements View.OnClickListener {
    final AccountDetailsActivity activity;

    AccountBackOrSaveListener(AccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A non-empty changedValues map means the form has unsaved edits, for example a birthday
        // picked through BirthdayDateSetListener.
        if (this.activity.changedValues.size() > 0) {
            this.activity.confirmCancelAccount();
        } else {
            this.activity.finish();
        }
    }
}
