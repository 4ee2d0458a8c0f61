/*
 * Base for settings rows: a subclass names a layout, and the constructor inflates it into this
 * LinearLayout, wires the layout's container for clicks and sets the title from XML attributes.
 * Container clicks come back through onClick and go to the listener passed to setOnClickListener.
 */
package com.ixvono.android.snowball.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

public abstract class PreferenceItem extends LinearLayout implements
		View.OnClickListener {

	View container;
	TextView titleView;
	View.OnClickListener clickListener;

	public PreferenceItem(Context context) throws IllegalAccessException {
		this(context, null);
	}

	public PreferenceItem(Context context, AttributeSet attrs)
			throws IllegalAccessException {
		super(context, attrs);
		// getLayoutId runs inside the base constructor, before subclass fields are initialised, so
		// overrides must return a constant.
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		container = findViewById(R.id.container);
		titleView = (TextView) findViewById(R.id.title);

		if (container == null || titleView == null) {
			throw new IllegalAccessException(
					"No R.id.container or R.id.title in layout");
		}

		container.setOnClickListener(this);

		TypedArray typedArr = context.obtainStyledAttributes(attrs,
				R.styleable.preferenceItem);
		// Index 0 is the first attribute of the preferenceItem styleable; if it is absent, the
		// title is set from null.
		setTitle(typedArr.getString(0));
	}

	protected abstract int getLayoutId();

	public String getTitle() {
		return titleView.getText().toString();
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			// Passes this row as the source view, not the container that was clicked.
			clickListener.onClick(this);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		super.setOnClickListener(listener);
		clickListener = listener;
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(String value) {
		titleView.setText(value);
	}
}
