/*
 * Settings row that adds a value text, an arrow and an optional divider line to the titled base
 * row. The constructor finds these views in the inflated layout, then sets the value and the arrow
 * state from the preferenceItem styleable. setValue(String) posts
 * PreferenceItemValueGravityUpdater on the value view, which realigns the text once it has lines.
 */
package com.ixvono.android.snowball.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.StorageUtils;

public class PreferenceItemValue extends PreferenceItem {

	TextView valueView;

	RelativeLayout containerLayout;
	View arrowView;
	ImageView lineView;
	
	private Context context;

	public PreferenceItemValue(Context context) throws IllegalAccessException {
		this(context, null);
		this.context = context;
	}

	public PreferenceItemValue(Context context, AttributeSet attrs)
			throws IllegalAccessException {
		super(context, attrs);
		this.context = context;
		valueView = (TextView) findViewById(R.id.value);
		// The layout's container must be a RelativeLayout or this cast fails; R.id.value and
		// R.id.arrow are also required, while R.id.line may be absent.
		containerLayout = (RelativeLayout) findViewById(R.id.container);
		arrowView = findViewById(R.id.arrow);
		lineView = (ImageView) findViewById(R.id.line);
		TypedArray typedArr = context.obtainStyledAttributes(attrs,
				R.styleable.preferenceItem);
		// Indexes 1 and 2 are the second and third styleable attributes; the arrow shows when the
		// third is unset.
		setValue(typedArr.getString(1));
		setShowArrow(typedArr.getBoolean(2, true));
	}
	
	/*
	 * Set the line margins, left, top, right, bottom
	 */
	public void setLineMargins(int left, int top, int right, int bottom)
	{
		if(lineView != null && context != null)
		{
			// Copies the line's current params into LinearLayout params, so the line is expected
			// to sit in a LinearLayout; margins are given in dp.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(lineView.getLayoutParams());
			param.setMargins(StorageUtils.dipToPx(context, left), StorageUtils.dipToPx(context, top), 
							StorageUtils.dipToPx(context, right), StorageUtils.dipToPx(context, bottom));
			lineView.setLayoutParams(param);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.preference_item_value;
	}

	public String getValue() {
		return valueView.getText().toString();
	}
	
	public TextView getmValue()
	{
		return valueView;
	}

	public void setContainerBackground(int color)
	{
		if(containerLayout != null)
		{
			containerLayout.setBackgroundColor(color);
		}
	}
	
	/*
	 * Set the line drawable
	 */
	public void setLine(int id)
	{
		if(lineView != null)
		{
			lineView.setBackgroundResource(id);
		}
	}
	
	public void setShowArrow(boolean isShow)
	{
		if(isShow)
		{
			arrowView.setVisibility(View.VISIBLE);
		}
		else
		{
			arrowView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Unlike setValue(String), this does not schedule a gravity update.
	 */
	public void setValue(int resId) 
	{
		valueView.setText(resId);
	}

	public void setValue(String value) {
		valueView.setText(value);
		postUpdateValueTextGravity();
	}

	private void postUpdateValueTextGravity()
	{
		valueView.post(new PreferenceItemValueGravityUpdater(this));
	}
}
