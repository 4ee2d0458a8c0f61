/*
 * Opens ProfileActivity for a match row, passing the row's uid, avatar and username as extras.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.adapter.MarkActivityAdapter;
import com.ixvono.android.snowball.bean.Date;

/**
 * A tap on a row opens that user's profile.
 */
class DateListContentClickListener implements MarkActivityAdapter.OnClickContentListener {

    final DateListActivity activity;

    DateListContentClickListener(DateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Date date) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        // The uid is put as a Long extra, so the profile screen must read it with a long getter.
        intent.putExtra("uid", Long.valueOf(date.getUid()));
        intent.putExtra("avatar", date.getAvatar());
        intent.putExtra("username", date.getUsername());
        activity.startActivity(intent);
    }
}
