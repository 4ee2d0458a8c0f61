/*
 * Requests more group-search results through searchGroups(false) each time the result list scrolls
 * to its end.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class SearchGroupsLoadMoreListener implements PowerfulListView.ScrollPositionListener {
    final SearchGroupsActivity owner;

    SearchGroupsLoadMoreListener(SearchGroupsActivity activity) {
          this.owner = activity;
    }

    @Override
    public void onScrollToEnd() {
        owner.searchGroups(false);
    }
}
