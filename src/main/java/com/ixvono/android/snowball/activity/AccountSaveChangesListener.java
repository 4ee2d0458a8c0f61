/*
 * Handles an explicit save click on the account details screen: it saves pending edits, or shows a
 * short "not modified" toast when changedValues is empty.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

class AccountSaveChangesListener implements View.OnClickListener {
    final AccountDetailsActivity activity;

    AccountSaveChangesListener(AccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The same emptiness check as the other account listeners decides whether there is
        // anything to save.
        if (this.activity.changedValues.size() > 0) {
            this.activity.saveProfile();
        } else {
            Toast.makeText(activity, R.string.has_not_modify, Toast.LENGTH_SHORT).show();
        }
    }
}
