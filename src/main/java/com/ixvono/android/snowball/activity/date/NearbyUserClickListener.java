/*
 * Opens the profile screen for a tapped nearby user, passing uid (boxed as a Long), username and
 * avatar as extras. The activity is started from the fragment's hosting activity, so the fragment
 * must be attached.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.user.NearbyUserBean;

class NearbyUserClickListener implements
        ListRecyclerAdapter.OnItemClickListener<NearbyUserBean> {
    final NearbyFragment owner;

    NearbyUserClickListener(NearbyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, NearbyUserBean item) {
        Intent profile = new Intent(owner.getActivity(), ProfileActivity.class);
        profile.putExtra("uid", Long.valueOf(item.getUid()));
        profile.putExtra("username", item.getUsername());
        profile.putExtra("avatar", item.getAvatar());
        owner.getActivity().startActivity(profile);
    }
}
