/*
 * Switches the search screen between its default view and its typing view as the input text
 * changes. An empty input shows the default view, shows only the left search icon and disables the
 * clear button. Any text hides the result list, the default refresh layout and the category list.
 * It then shows searchLayout with the typed text, adds the close icon on the right and enables the
 * clear button.
 */
package com.ixvono.android.snowball.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixvono.android.snowball.R;

class SearchTextWatcher implements TextWatcher {

	final CircleSearchDefaultActivity activity;

	SearchTextWatcher(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.searchInput.getText().length() == 0) {
			activity.showDefaultView();

			activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_circle, 0, 0, 0);
			activity.clearButton.setEnabled(false);
		}else {
			activity.searchResultRefreshLayout.setVisibility(View.GONE);
			activity.refreshLayout.setVisibility(View.GONE);
			activity.classifyList.setVisibility(View.GONE);
			activity.searchLayout.setVisibility(View.VISIBLE);
			activity.searchText.setText(s.toString());
			activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_circle, 0, R.drawable.search_close_icon, 0);
			activity.clearButton.setEnabled(true);
		}
	}

}
