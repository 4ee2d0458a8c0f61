/*
 * Adds no behavior: each constructor passes its arguments unchanged to the platform NumberPicker,
 * so layouts can name this class while the platform does all the work.
 */
package com.baidu.xf.android.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's number picker, on top of the platform's wheel.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
