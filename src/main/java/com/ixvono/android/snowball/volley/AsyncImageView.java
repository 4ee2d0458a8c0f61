/*
 * Plain ImageView subclass that adds no behavior; each constructor forwards to ImageView, with the
 * attribute-set one passing a default style of 0.
 */
package com.ixvono.android.snowball.volley;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
