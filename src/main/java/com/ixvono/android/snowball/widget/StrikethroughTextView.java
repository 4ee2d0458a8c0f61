/*
 * A TextView that draws whatever text it is given with a line through it.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrikethroughTextView extends TextView {
	public StrikethroughTextView(Context context) {
		super(context);
	}

	public StrikethroughTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StrikethroughTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * setText(CharSequence) and text set from XML reach this overload, so the strike always covers
	 * the whole string; null becomes empty, and the buffer is forced to SPANNABLE whatever type
	 * the caller passed.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		SpannableString spannableString = new SpannableString(
				text == null ? "" : text);
		spannableString.setSpan(new StrikethroughSpan(), 0, spannableString
				.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		super.setText(spannableString, BufferType.SPANNABLE);
	}
}
