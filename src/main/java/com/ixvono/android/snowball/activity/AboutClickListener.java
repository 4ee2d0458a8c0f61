/*
 * Opens the text currently shown in the activity's constellationView as a URL, through
 * AboutActivity.openUrl, when the view is clicked.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class AboutClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openUrl(activity.constellationView.getText().toString());
	}
}
