/*
 * Handles taps on the join button of a date screen by reusing the activity's single dialog. When
 * the user has not joined, it asks them to confirm joining; when they have joined, it asks them to
 * confirm quitting. Each dialog button is wired to a small listener that holds this object to
 * reach the activity.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.R;

class DateJoinButtonListener implements View.OnClickListener {
	final DateDetailsActivity activity;

	DateJoinButtonListener(DateDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// join status: 0 not joined, 1 and 2 already joined
		switch (activity.date.getDate_join_status()) {
			// The title is made visible here because the quit branch hides it on the same dialog.
			case 0:
				activity.dialog.setTitleVisibility(View.VISIBLE);
				activity.dialog.setTitleText(R.string.confirm_join_date);
				activity.dialog.setMessage(R.string.confirm_join_date_detail);
				activity.dialog.setPositiveButton(activity
						.getResources().getString(R.string.ok),
						new JoinConfirmPositiveListener(this));
				activity.dialog.setNegativeButton(activity
						.getResources().getString(R.string.cancel),
						new JoinCancelNegativeListener(this));
				activity.dialog.show();
				break;
				
			// Case 1 falls through, so statuses 1 and 2 show the same quit prompt.
			case 1:
				
			case 2:
				activity.dialog.setTitleVisibility(View.GONE);
				activity.dialog.setMessage(R.string.confirm_quit_date);
				activity.dialog.setPositiveButton(activity
						.getResources().getString(R.string.ok),
						new QuitConfirmPositiveListener(this));
				activity.dialog.setNegativeButton(activity
						.getResources().getString(R.string.cancel),
						new QuitCancelNegativeListener(this));
				activity.dialog.show();
				break;
	
			// Any other status, such as 3, does nothing.
			default:
				break;
		}
	}
}
