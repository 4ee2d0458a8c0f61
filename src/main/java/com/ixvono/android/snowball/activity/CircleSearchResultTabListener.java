/*
 * Switches the search result screen between its circle and subject tabs. It sets the adapter's
 * view type to 12 or 13 and shows the list footer only when that list has more pages. Nothing
 * changes until the first result has created the adapter.
 */
package com.ixvono.android.snowball.activity;

import android.graphics.Typeface;
import android.widget.RadioGroup;

import com.ixvono.android.snowball.R;

class CircleSearchResultTabListener implements RadioGroup.OnCheckedChangeListener {
	final CircleSearchResultActivity activity;
	
	CircleSearchResultTabListener(CircleSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rdb_circle:
			if (activity.searchAdapter != null) {
				activity.searchAdapter
						.setViewType(12);
				activity.circleRadio.setTypeface(Typeface.DEFAULT_BOLD);
				activity.subjectRadio.setTypeface(Typeface.DEFAULT);

				// Footer visibility is set again on every switch, so a tab without more pages
				// never keeps the other tab's footer.
				if (activity.hasMoreCircles) {
					activity.resultList.showFootView();
				} else {
					activity.resultList.hideFootView();
				}
			}
			break;

		case R.id.rdb_subject:
			if (activity.searchAdapter != null) {
				activity.searchAdapter
						.setViewType(13);
				activity.circleRadio.setTypeface(Typeface.DEFAULT_BOLD);
				activity.subjectRadio.setTypeface(Typeface.DEFAULT);

				if (activity.hasMorePosts) {
					activity.resultList.showFootView();
				} else {
					activity.resultList.hideFootView();
				}
			}
			break;

		default:
			break;
		}
	}
}
