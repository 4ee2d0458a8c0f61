/*
 * On a click, opens FormTextAreaActivity for a result, prefilled with the profile's current
 * summary, titled with the about-me string and given a text count of 100. The edited text can only
 * come back to ProfileActivity's result callback under request code 16385.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.form.FormTextAreaActivity;
import com.ixvono.android.snowball.bean.ProfileBean;

class AboutMeEditClickListener
        implements View.OnClickListener
{
    final ProfileActivity activity;
    final ProfileBean bean;

    AboutMeEditClickListener(ProfileActivity paramProfileActivity, ProfileBean paramProfileBean)
    {
        this.activity = paramProfileActivity;
        this.bean = paramProfileBean;
    }

    @Override
    public void onClick(View paramView)
    {
        Intent localIntent = new Intent(this.activity, FormTextAreaActivity.class);
        localIntent.putExtra("text", this.bean.getSummary());
        localIntent.putExtra("title", this.activity.getString(R.string.about_me));
        localIntent.putExtra("textCount", 100);
        // The code 16385 sets this result apart from the account-details screen, which uses 16386.
        this.activity.startActivityForResult(localIntent, 16385);
    }
}
