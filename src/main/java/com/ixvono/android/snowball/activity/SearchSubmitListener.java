package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.user.UserSearchActivity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Starts a user search from the search input's keyboard action.
 */
public class SearchSubmitListener implements TextView.OnEditorActionListener {
	final UserSearchActivity activity;

	public SearchSubmitListener(UserSearchActivity self) {
		activity = self;
	}

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

		// Only these four action ids trigger a search, and any other action is ignored; the key
		// text is trimmed first.
		if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_SEARCH
				|| i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_NONE) {
			String key = activity.searchInput.getText().toString().trim();
			activity.searchUser(key);
		}

		// Returning false leaves the event unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
