/*
 * Runs a search for a tapped suggested tag. It hides the tag layout, shows the list and copies the
 * tag into the input with the cursor at its end. It then empties the adapter and shows the refresh
 * spinner before calling refreshSearch.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchGroupsSuggestClickListener implements AdapterView.OnItemClickListener {
    final SearchGroupsActivity owner;

    SearchGroupsSuggestClickListener(SearchGroupsActivity activity) {
           this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        owner.groupList.setVisibility(View.VISIBLE);
        owner.tagsLayout.setVisibility(View.GONE);
        owner.keyword = (String) adapterView.getAdapter().getItem(i);
        owner.searchInput.setText(owner.keyword);
        owner.searchInput.setSelection(owner.keyword.length());
        owner.groupAdapter.clear();
        owner.refreshLayout.setRefreshing(true);
        owner.refreshSearch();
    }
}
