/*
 * Click handler that starts group search through the fragment's launchForResult with request code
 * 9, and any result handling must match that code.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.SearchGroupsActivity;

class SearchGroupsClickListener implements View.OnClickListener {

    final GroupListFragment fragment;

    SearchGroupsClickListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchGroupsActivity.class);
        fragment.launchForResult(intent, 9);
    }
}
