/*
 * A GridView that always measures to the full height of all its rows, whatever height its parent
 * offers.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ScrollViewGridView extends GridView {

	public ScrollViewGridView(Context paramContext)
	{
		super(paramContext);
	}

	public ScrollViewGridView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
	}

	public ScrollViewGridView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// An AT_MOST spec with a very large bound makes GridView measure every row and take their
		// combined height instead of the parent's limit.
		int i = View.MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, i);
	}

}
