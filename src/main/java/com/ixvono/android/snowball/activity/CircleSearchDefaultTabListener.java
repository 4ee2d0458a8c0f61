/*
 * Switches the default search screen between its circle and subject tabs. It sets the adapter's
 * view type and the tab label fonts, and it shows the list footer only when the chosen list has
 * more pages. It also shows the matching empty message when the adapter reports no items. Nothing
 * happens until the adapter exists.
 */
package com.ixvono.android.snowball.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioGroup;

import com.ixvono.android.snowball.R;

class CircleSearchDefaultTabListener implements RadioGroup.OnCheckedChangeListener {
	final CircleSearchDefaultActivity activity;
	
	CircleSearchDefaultTabListener(CircleSearchDefaultActivity activity) {
		this.activity = activity;
	} 
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rdb_circle:
			if (activity.searchAdapter != null) {
				// view type 12 shows circles, 13 shows subjects
				activity.searchAdapter.setViewType(12);
				activity.circleRadio.setTypeface(Typeface.DEFAULT_BOLD);
				activity.subjectRadio.setTypeface(Typeface.DEFAULT);

				// The footer follows the flag of the tab now shown, so a switch never keeps the
				// other list's footer.
				if (activity.hasMoreCircles) {
					activity.searchResultList.showFootView();
				} else {
					activity.searchResultList.hideFootView();
				}

				// Only one empty message is visible at a time: the other tab's message is hidden,
				// and this one shows when the adapter's count is zero.
				activity.noPostsText.setVisibility(View.GONE);
				activity.noDataText
						.setVisibility(activity.searchAdapter.getCount() != 0 ? View.GONE
								: View.VISIBLE);

			}
			break;

		case R.id.rdb_subject:
			if (activity.searchAdapter != null) {
				activity.searchAdapter.setViewType(13);
				activity.circleRadio.setTypeface(Typeface.DEFAULT_BOLD);
				activity.subjectRadio.setTypeface(Typeface.DEFAULT);

				if (activity.hasMorePosts) {
					activity.searchResultList.showFootView();
				} else {
					activity.searchResultList.hideFootView();
				}
				activity.noDataText.setVisibility(View.GONE);
				activity.noPostsText
						.setVisibility(activity.searchAdapter.getCount() != 0 ? View.GONE
								: View.VISIBLE);
			}
			break;

		default:
			break;
		
		}
	}
}
