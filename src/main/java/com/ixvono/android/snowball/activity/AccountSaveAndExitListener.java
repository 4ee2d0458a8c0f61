/*
 * Handles the "save and exit" click on the account details screen: it saves pending edits and then
 * always navigates to the main screen.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class AccountSaveAndExitListener implements View.OnClickListener {
    final AccountDetailsActivity activity;

    AccountSaveAndExitListener(AccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // saveProfile is skipped when nothing was changed, but goToMain still runs in both cases.
        if (this.activity.changedValues.size() > 0) {
            this.activity.saveProfile();
        }
        this.activity.goToMain();
    }
}
