/*
 * Opens AccountDetailsActivity for a result with request code 16386, so ProfileActivity can tell
 * its return apart from the about-me edit under 16385.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

class AccountDetailsClickListener
        implements View.OnClickListener
{
    final ProfileActivity activity;

    AccountDetailsClickListener(ProfileActivity paramProfileActivity)
    {
        this.activity = paramProfileActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        Intent localIntent = new Intent(this.activity, AccountDetailsActivity.class);
        this.activity.startActivityForResult(localIntent, 16386);
    }
}
