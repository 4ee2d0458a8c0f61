/*
 * Settings row that shows only a title; it adds nothing to the base row except its choice of the
 * header layout.
 */
package com.ixvono.android.snowball.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvono.android.snowball.R;

public class PreferenceItemHeader extends PreferenceItem {

	public PreferenceItemHeader(Context context) throws IllegalAccessException {
		this(context, null);
	}

	public PreferenceItemHeader(Context context, AttributeSet attrs) throws IllegalAccessException {
		super(context, attrs);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.preference_item_header;
	}
}
