/*
 * Avatar click listener for rows of the date request list: it opens ProfileActivity for the
 * requester, with uid, small avatar and username as extras.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.adapter.DateRequestAdapter;
import com.ixvono.android.snowball.bean.DateRequest;

class DateRequestAvatarClickListener implements DateRequestAdapter.OnAvatarClickListener {

    final DateRequestActivity activity;

    DateRequestAvatarClickListener(DateRequestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DateRequest dateRequest) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        // Long.valueOf boxes the uid, so the extra is stored as a Long.
        intent.putExtra("uid", Long.valueOf(dateRequest.getUid()));
        intent.putExtra("avatar", dateRequest.getSmallavatar());
        intent.putExtra("username", dateRequest.getUsername());
        activity.startActivity(intent);
    }

}
