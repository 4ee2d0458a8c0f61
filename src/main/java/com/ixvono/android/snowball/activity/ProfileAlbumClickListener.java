/*
 * Opens the user's album from the profile page with the profile's uid and username as extras. It
 * opens nothing until checkLoaded reports the profile as loaded, and it starts the screen through
 * startWithCaller instead of startActivity.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.bean.ProfileBean;

class ProfileAlbumClickListener
        implements View.OnClickListener
{
    final ProfileActivity activity;
    final ProfileBean bean;

    ProfileAlbumClickListener(ProfileActivity paramProfileActivity, ProfileBean paramProfileBean)
    {
        this.activity = paramProfileActivity;
        this.bean = paramProfileBean;
    }

    @Override
    public void onClick(View paramView)
    {
        if (this.activity.checkLoaded())
        {
            Intent localIntent = new Intent(this.activity, UserAlbumActivity.class);
            localIntent.putExtra("uid", this.bean.getUid());
            localIntent.putExtra("username", this.bean.getUsername());
            this.activity.startWithCaller(localIntent);
        }
    }
}
