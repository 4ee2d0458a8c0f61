/*
 * A quantity stepper: an inflated layout with a count label, centered in this frame, that keeps
 * the count between min and max. Every touch is handed to a gesture detector whose listener is
 * constructed with this view. Each step notifies the matching listener with the new count and then
 * redraws the label. setCount writes the value directly, without checking bounds or notifying
 * anyone.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

public class QuantityControllerView extends FrameLayout {

	private GestureDetector gestureDetector;
	private TextView countView;
	/**
	 * Starts at 1, the default minimum.
	 */
	private int count = 1;
	/**
	 * A max of 0 means increase has no upper limit.
	 */
	private int max = 100;
	private int min = 1;
	private OnClickLessListener onLessListener;
	private OnClickMoreListener onMoreListener;

	public QuantityControllerView(Context context) {
		super(context);
		init(context);
	}

	public QuantityControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setOnClickLessListener(OnClickLessListener listener) {
		onLessListener = listener;
	}

	public void setOnClickMoreListener(OnClickMoreListener listener) {
		onMoreListener = listener;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Does not clamp to min or max and does not call any listener.
	 */
	public void setCount(int count) {
		this.count = count;
		countView.setText(String.valueOf(count));
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;
	}

	private void init(Context context) {

		// Inflated with no parent, so the LayoutParams built below decide the child's size and
		// centering.
		View view = LayoutInflater.from(context).inflate(
				R.layout.qu_controller_view, null);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);// 设置控件的布局属性
		params.gravity = Gravity.CENTER;
		addView(view, params);// 把布局加到层中显示出来

		countView = (TextView) view.findViewById(R.id.goods_mun);

		gestureDetector = new GestureDetector(getContext(),
				new QuantityGestureListener(
						this));

		// Shows the starting count; countView must already be found before this call.
		setCount(count);
	}

	/**
	 * At or below min the count is set to min instead of dropping, and the listener is still told;
	 * with min 1 and count 1 it reports 1 again.
	 */
	final void decrease() {
		if (count <= min)
			count = min;
		else
			count--;

		if (onLessListener != null) {
			onLessListener.onClick(count);
		}

		setCount(count);
	}

	/**
	 * With max 0 the count grows without limit; at or above a nonzero max a toast shows the limit
	 * and nothing changes or is reported, so max 5 with count 5 stays at 5.
	 */
	final void increase() {
		if (max == 0) {
			count++;
		} else {
			if (count >= max) {
				Toast.makeText(
						getContext(),
						getContext().getString(R.string.goods_limit_max,
								max), Toast.LENGTH_SHORT)
						.show();
				return;
			} else
				count++;
		}

		if (onMoreListener != null) {
			onMoreListener.onClick(count);
		}

		setCount(count);
	}

	/**
	 * Returns the detector's result, so the view keeps receiving a gesture only if the detector
	 * consumed its down event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return gestureDetector.onTouchEvent(event);
	}

	public interface OnClickLessListener {
		void onClick(int count);
	}

	public interface OnClickMoreListener {
		void onClick(int count);
	}

}
