/*
 * Keeps the image and enter button of one guide page and tags the page with the holder.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;

/**
 * The image and enter button of one guide page; the button logs in through the adapter. Kept as
 * the page's tag.
 */
class GuideHolder {
	final FlowGuideAdapter adapter;
	ImageView image;
	Button enterButton;

	GuideHolder(FlowGuideAdapter adapter, View view, Context context) {
		this.adapter = adapter;
		image = (ImageView) view.findViewById(R.id.image);
		enterButton = (Button) view.findViewById(R.id.go);
		// The adapter itself is the click listener, so one handler serves the button on every
		// page.
		enterButton.setOnClickListener(adapter);
		view.setTag(this);
	}
}
