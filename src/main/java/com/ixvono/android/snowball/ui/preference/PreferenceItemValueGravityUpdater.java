/*
 * Runnable that sets the value text's gravity from its line count; it reads PreferenceItemValue's
 * package-private valueView.
 */
package com.ixvono.android.snowball.ui.preference;

import android.view.Gravity;

/**
 * Right-aligns a single-line value, vertically centres a multi-line one.
 */
class PreferenceItemValueGravityUpdater implements Runnable {

	final PreferenceItemValue valueItem;

	PreferenceItemValueGravityUpdater(PreferenceItemValue valueItem) {
		this.valueItem = valueItem;
	}

	@Override
	public void run() {
		final int gravity;
		// A line count of 0, as before layout, falls to the multi-line branch.
		if (valueItem.valueView.getLineCount() == 1) {
			gravity = Gravity.RIGHT;
		} else {
			gravity = Gravity.CENTER_VERTICAL;
		}

		valueItem.valueView.setGravity(gravity);
	}
}
