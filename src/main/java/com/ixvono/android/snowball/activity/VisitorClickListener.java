/*
 * Item click listener for the visitors grid of RecentVisitorsActivity; it starts ProfileActivity
 * with the tapped visitor's uid and username as extras.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.user.VisitorBean;

/**
 * Opens the profile of the tapped visitor.
 */
class VisitorClickListener implements AdapterView.OnItemClickListener {
    final RecentVisitorsActivity activity;

    VisitorClickListener(RecentVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold VisitorBean items, because any other type fails this cast.
        VisitorBean visitor = (VisitorBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("uid", Long.valueOf(visitor.getUid()));
        intent.putExtra("username", visitor.getUsername());
        activity.startActivity(intent);
    }
}
