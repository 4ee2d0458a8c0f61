/*
 * A Fresco image view that fills its height by drawing the image repeatedly in square cells as
 * wide as the view. onDraw replaces the usual single draw. It works out how many width-sized
 * squares cover the height, sizes the top-level drawable once from its intrinsic proportions, and
 * draws it into each square in turn.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class RepeatDraweeView extends SimpleDraweeView {
	private Uri uri;

	public RepeatDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RepeatDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RepeatDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
	}

	public RepeatDraweeView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Number of square cells, rounded up: a view 100 wide and 250 high gives ceil(2.5) = 3; a
		// zero width draws nothing.
		int tileCount = getWidth() > 0 ? (int) Math.ceil((double) getHeight() / getWidth()) : 0;

		Drawable drawable = getTopLevelDrawable();

		// Wide or square images are made exactly getWidth() tall, scaled in proportion across, and
		// centered horizontally in each cell; a 200x100 image in a 100-wide view is 200 wide and
		// shifted left by 50.
		if (drawable.getIntrinsicWidth() >= drawable.getIntrinsicHeight()) {
			float height = drawable.getIntrinsicWidth() * ((float) getWidth()

			/ drawable.getIntrinsicHeight()) + 0.5f;
			drawable.setBounds(0, 0, (int) height, getWidth());

			for (int index = 0; index < tileCount; index++) {
				int sc = canvas.save();
				canvas.translate((getWidth() - height) / 2.0f, getWidth()
						* index);
				drawable.draw(canvas);
				canvas.restoreToCount(sc);
			}
		} else {
			// Tall images are scaled to the view width, centered vertically in each cell and
			// clipped to it; a 100x200 image in a 100-wide view is 200 high and shifted up by
			// about 50.
			float width = drawable.getIntrinsicHeight()
					* ((float) getWidth() / drawable.getIntrinsicWidth()) + 0.5f;
			drawable.setBounds(0, 0, getWidth(), (int) width);
			for (int i = 0; i < tileCount; i++) {
				int sc = canvas.save();
				canvas.clipRect(0, getWidth() * i, getWidth(), getWidth()
						* (i + 1));
				canvas.translate(0, (getWidth() - width) / 2.0f + getWidth()
						* i);
				drawable.draw(canvas);
				canvas.restoreToCount(sc);
			}
		}

	}

}
