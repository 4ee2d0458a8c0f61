/*
 * A centered row of three dots inflated from a layout and animated by a runnable posted to this
 * view's message queue with the three dot views.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvono.android.snowball.R;

public class DotProgressBar extends LinearLayout {

	public DotProgressBar(Context context) {
		this(context, null);
	}

	public DotProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.dot_progress_bar, this, true);

		final View[] dots = { findViewById(R.id.dot1), findViewById(R.id.dot2),
				findViewById(R.id.dot3) };

		// Skipped in the layout editor, so the preview shows the dots standing still.
		if (!isInEditMode()) {
			post(new DotAnimationRunnable(this, dots));
		}

	}

}
