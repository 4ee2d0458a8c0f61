package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Publish button that toggles: a tap while the activity is submitting stops publishing, otherwise
 * it starts a publish.
 */
class SubjectPublishClickListener implements View.OnClickListener {
	final SubjectComposeActivity activity;

	SubjectPublishClickListener(SubjectComposeActivity self) {
		activity = self;
	}

	@Override
	public void onClick(View view) {
		if (activity.submitting) {
			activity.stopPublishing();
		} else {
			activity.publish();

		}
	}
}
