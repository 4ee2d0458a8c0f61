/*
 * At the end of the list, asks the fragment for the next page while hasMore is set, and otherwise
 * just ends the list's loading state.
 */
package com.ixvono.android.snowball.activity.fragment;

import com.ixvono.android.snowball.widget.PowerfulListView;

/**
 * Loads the next page of search results when the list is scrolled to its end and more are to be
 * had.
 */
class ScrollPositionListener implements PowerfulListView.ScrollPositionListener {

    final UserSearchResultFragment fragment;

    ScrollPositionListener(UserSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollToEnd() {
        if (fragment.hasMore) {
            fragment.updateList(false);
        } else {
            // No request will follow in this case, so the loading state started by the scroll is
            // ended here.
            fragment.listView.finishLoading();
        }
    }
}
