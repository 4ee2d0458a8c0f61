/*
 * A text view that shows a percentage over a fixed background drawable and hides itself when it
 * reaches 100.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

public class ProgressView extends TextView {
	private int progress;

	public ProgressView(Context context) {
		super(context, null);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		setBackgroundResource(R.drawable.update_image_bg);
	}

	public void setProgress(int value) {
		// Values above 100 are clamped, so 130 becomes 100, which hides the view and resets
		// progress to 0; negative values are shown as they are, such as "-5%".
		progress = value > 100 ? 100 : value;
		if (progress == 100) {
			setVisibility(View.GONE);
			progress = 0;
		} else {
			setVisibility(View.VISIBLE);
			setText(progress + "%");
		}
	}

}
