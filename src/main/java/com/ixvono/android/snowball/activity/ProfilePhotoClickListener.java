/*
 * A tap on any photo in the profile's photo list becomes a click on the photo card itself, so the
 * card's own click handling runs. Which photo was tapped is not used.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.ProfileBean;

class ProfilePhotoClickListener
        implements ListRecyclerAdapter.OnItemClickListener<ProfileBean.ProfilePhoto>
{
    final ProfileActivity activity;

    ProfilePhotoClickListener(ProfileActivity paramProfileActivity)
    {
        this.activity = paramProfileActivity;
    }

    @Override
    public void onItemClick(View paramView, ProfileBean.ProfilePhoto paramProfilePhoto)
    {
        this.activity.photoCard.card.performClick();
    }
}
