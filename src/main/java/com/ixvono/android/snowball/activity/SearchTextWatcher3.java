/*
 * Watches the group search field. Emptying it hides the result and no-result views and shows the
 * hot tags again. Typing only shows the clear button and leaves the other views as they are.
 */
package com.ixvono.android.snowball.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while there is text; emptying the input brings back the hot tags.
 */
class SearchTextWatcher3 implements TextWatcher {

    final SearchGroupsActivity activity;

    SearchTextWatcher3(SearchGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both the result list and the no-result view are hidden, because either may be showing
        // from the last search.
        if (s.length() == 0) {
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.groupList.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);
            activity.tagsLayout.setVisibility(View.VISIBLE);
        } else {
            // Nothing else changes here; the tags stay until a search shows results.
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
