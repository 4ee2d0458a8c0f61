/*
 * Starts a search from the keyboard's action key when the search input is not empty. The search,
 * done, go and none action ids all trigger it, and any other id is ignored. Returning false leaves
 * the event unconsumed, so the text view's default editor-action handling still runs.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final CircleSearchDefaultActivity activity;

	SearchEditorActionListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Log.d("", "actionId=" + actionId);
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_GO
				|| actionId == EditorInfo.IME_ACTION_NONE) {
			if (activity.searchInput.getText().length() != 0) {
				activity.startSearch();
			}
		}
		return false;
	}
}
