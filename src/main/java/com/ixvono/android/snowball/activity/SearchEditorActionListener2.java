/*
 * Runs a date search with the trimmed text of the search box when the keyboard's done, search, go
 * or no-action key is pressed.
 */
package com.ixvono.android.snowball.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final DateSearchActivity activity;

    SearchEditorActionListener2(DateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NONE) {
            String keyword = activity.searchEditText.getText().toString().trim();
            activity.showSearch(keyword);
        }
        // Returning false leaves the event unconsumed, so the editor's default handling of the key
        // still runs after the search.
        return false;
    }
}
