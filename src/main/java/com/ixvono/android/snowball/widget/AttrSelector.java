/*
 * Shows a set of string options as clickable chips in a wrapping row and keeps at most one of them
 * selected. setValues builds one child per value, so each child's index equals its value's index,
 * and updateSelection relies on that to mark the chosen chip. A click on an unselected chip
 * selects it by looking its text up again in values.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

import org.apmem.tools.layouts.FlowLayout;

public class AttrSelector extends FlowLayout implements View.OnClickListener {

	private String[] values;
	/**
	 * -1 means nothing is selected; reset whenever the values are replaced.
	 */
	private int selectedIndex = -1;

	public AttrSelector(Context context) {
		super(context);
		init();
	}

	public AttrSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AttrSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Sample data shown only in the layout editor preview.
		if (isInEditMode()) {
			setValues(new String[] { "XXL", "XL", "L", "ASFASFDASFSF", "XKJKL",
					"SDKLF:JD", "JKLFJDS" });
			setSelectedValue("XL");
		}
	}

	public void setValues(String[] values) {
		this.values = values;
		selectedIndex = -1;
		removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (String value : values) {
			TextView child = (TextView) inflater.inflate(
					R.layout.attr_selector_item, this, false);
			child.setText(value);
			child.setOnClickListener(this);
			addView(child);
		}
	}

	public void setSelectedValue(String selectedValue) {
		selectedIndex = -1;
		// The loop does not stop at the first match, so with duplicate values the last one wins:
		// {"L","L"} selects index 1.
		for (int i = 0; i < values.length; i++) {
			if (TextUtils.equals(values[i], selectedValue)) {
				selectedIndex = i;
			}
		}
		updateSelection();
	}

	private void updateSelection() {
		for (int i = 0; i < getChildCount(); i++) {
			setItemSelected(getChildAt(i), i == selectedIndex);
		}
	}

	private void setItemSelected(View view, boolean selected) {
		view.setSelected(selected);
	}

	/**
	 * Needs a selection; with selectedIndex at -1 the array access throws.
	 */
	public String getSelectedValue() {
		return values[selectedIndex];
	}

	/**
	 * Reports whether any value is chosen, not the view's own selected state.
	 */
	@Override
	public boolean isSelected() {
		return selectedIndex >= 0;
	}

	@Override
	public void onClick(View v) {
		// Clicking the chip that is already selected leaves the selection unchanged.
		if (!v.isSelected()) {
			setSelectedValue(((TextView) v).getText().toString());
		}
	}
}
