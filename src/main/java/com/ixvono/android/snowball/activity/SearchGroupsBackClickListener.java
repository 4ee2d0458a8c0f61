/*
 * Closes the group-search screen when its back view is clicked, returning to the screen beneath
 * it.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class SearchGroupsBackClickListener implements View.OnClickListener {
    final SearchGroupsActivity owner;

    SearchGroupsBackClickListener(SearchGroupsActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
