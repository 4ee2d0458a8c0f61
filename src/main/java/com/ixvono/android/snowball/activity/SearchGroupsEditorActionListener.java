/*
 * Starts a group search with the trimmed input text when the keyboard's search, done, go or none
 * action fires.
 */
package com.ixvono.android.snowball.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchGroupsEditorActionListener implements TextView.OnEditorActionListener {
    final SearchGroupsActivity owner;

    SearchGroupsEditorActionListener(SearchGroupsActivity activity) {
          this.owner = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE
                || i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_NONE) {
            String keyword = owner.searchInput.getText().toString().trim();
            owner.doSearch(keyword);
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still runs
        // after the search starts.
        return false;
    }
}
