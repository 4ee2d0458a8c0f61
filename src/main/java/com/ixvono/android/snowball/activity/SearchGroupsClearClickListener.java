/*
 * Empties the group-search input box when its clear view is clicked, by setting its text to an
 * empty string.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class SearchGroupsClearClickListener implements View.OnClickListener {
    final SearchGroupsActivity owner;

    SearchGroupsClearClickListener(SearchGroupsActivity activity) {
           this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.searchInput.setText("");
    }
}
