/*
 * Opens FormProvinceActivity for a result with request code 101, so its answer returns to
 * AccountDetailsActivity's result callback under that code and can be told apart from other
 * requests.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.form.FormProvinceActivity;

class ProvinceFormClickListener
    implements View.OnClickListener
{
    final AccountDetailsActivity activity;

    ProvinceFormClickListener(AccountDetailsActivity paramAccountDetailsActivity)
    {
        this.activity = paramAccountDetailsActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        Intent localIntent = new Intent(this.activity, FormProvinceActivity.class);
        this.activity.startActivityForResult(localIntent, 101);
    }
}
