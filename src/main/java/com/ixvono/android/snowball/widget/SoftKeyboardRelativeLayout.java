/*
 * Infers whether the soft keyboard is showing from the layout's own measured height. It keeps the
 * tallest height seen and, on each measure, compares the current height with it, notifying two
 * listener lists only when the inferred state flips. SoftKeyboardListener and
 * OnSoftKeyboardListener receive the same two events under different method names, and the first
 * list is always called before the second.
 */
package com.ixvono.android.snowball.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardRelativeLayout extends RelativeLayout {

	public interface SoftKeyboardListener {
		void onKeyboardShown();
		void onKeyboardHidden();
	}

	/**
	 * Told when the keyboard shows (hideOverlays) and when it hides again (showOverlays).
	 */
	public interface OnSoftKeyboardListener {
		void hideOverlays();
		void showOverlays();
	}

	private boolean keyboardShown = false;
	private List<SoftKeyboardListener> listeners = new ArrayList<SoftKeyboardListener>();
	private List<OnSoftKeyboardListener> softKeyboardListeners = new ArrayList<OnSoftKeyboardListener>();
	/**
	 * Tallest height passed to onMeasure. It only grows, and while it is 0 the comparison is
	 * skipped, which avoids dividing by zero.
	 */
	private float maxHeight = 0;

	public SoftKeyboardRelativeLayout(Context context) {
		super(context);
	}

	public SoftKeyboardRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public SoftKeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void addListener(SoftKeyboardListener listener) {
		listeners.add(listener);
	}

	public void addSoftKeyboardListener(OnSoftKeyboardListener listener) {
		softKeyboardListeners.add(listener);
	}

	public void removeSoftKeyboardListener(OnSoftKeyboardListener listener) {
		softKeyboardListeners.remove(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int currentHeight = View.MeasureSpec.getSize(heightMeasureSpec);

		if (currentHeight > maxHeight) {
			maxHeight = currentHeight;
		}

		if (maxHeight != 0) {
			// Float division, since maxHeight is a float. With a tallest height of 1800, a height
			// of 1200 gives about 0.67 and counts as shown, while 1600 gives about 0.89 and counts
			// as hidden.
			float scale = currentHeight / maxHeight;

			if (!keyboardShown && scale <= 0.8F) {
				keyboardShown = true;
				for (SoftKeyboardListener listener : listeners) {
					listener.onKeyboardShown();
				}
				for (OnSoftKeyboardListener listener : softKeyboardListeners) {
					listener.hideOverlays();
				}
			}

			else if (keyboardShown && scale > 0.8F) {
				keyboardShown = false;
				for (SoftKeyboardListener listener : listeners) {
					listener.onKeyboardHidden();
				}
				for (OnSoftKeyboardListener listener : softKeyboardListeners) {
					listener.showOverlays();
				}
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
