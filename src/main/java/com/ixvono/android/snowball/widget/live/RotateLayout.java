package com.ixvono.android.snowball.widget.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view used to rotate the content of its child.
 */
public class RotateLayout extends ViewGroup implements Rotatable {

    private static final String TAG = "RotateLayout";

    private int rotation;
    protected View content;

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(android.R.color.transparent);
    }

    @TargetApi(11)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is rotated; any other children are neither measured nor laid out.
        content = getChildAt(0);
        content.setPivotX(0);
        content.setPivotY(0);
    }

    @Override
    protected void onLayout(boolean change, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;

        // Any angle other than 0, 90, 180 or 270 skips layout of the content entirely.
        switch (rotation) {
            case 0:
            case 180:
                content.layout(0, 0, width, height);
                break;
            case 90:
            case 270:
                content.layout(0, 0, height, width);
                break;
        }
    }

    @TargetApi(11)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The transformation happens here:
        // (1) Measure the child, with widthMeasureSpec and heightMeasureSpec
        // swapped for 90 and 270 degrees.
        // (2) Set the measured width and height of ourself, swapped likewise.
        // (3) Set the translation and rotation of the child to match the
        // effect of the transformation.
        // The pivot point is set to (0, 0) in onFinishInflate(), otherwise
        // the translation values would be affected by the pivot point. The
        // default pivot point of a view is the center of the view.
        int width = 0;
        int height = 0;

        switch (rotation) {
            case 0:
            case 180:
                measureChild(content, widthMeasureSpec, heightMeasureSpec);
                width = content.getMeasuredWidth();
                height = content.getMeasuredHeight();
                break;
            case 90:
            case 270:
                // The specs are swapped so the child's width is limited by our height.
                measureChild(content, heightMeasureSpec, widthMeasureSpec);
                // Swap width and height.
                width = content.getMeasuredHeight();
                height = content.getMeasuredWidth();
                break;
        }

        setMeasuredDimension(width, height);

        switch (rotation) {
            case 0:
                content.setTranslationX(0);
                content.setTranslationY(0);
                break;
            case 90:
                content.setTranslationX(0);
                // With the pivot at (0,0), rotating -90 moves the child up past the top edge;
                // shifting down by height brings it back into view.
                content.setTranslationY(height);
                break;
            case 180:
                // Rotating 180 around (0,0) moves the child left and up, so it is shifted by both
                // width and height.
                content.setTranslationX(width);
                content.setTranslationY(height);
                break;
            case 270:
                content.setTranslationX(width);
                content.setTranslationY(0);
                break;
        }
        content.setRotation(-rotation);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void setDegrees(int degrees, boolean animation) {
        // Reduces to a single turn in the range 0 to 359; for example -90 gives 270.
        degrees = ((degrees % 360) + 360) % 360; // reduce to a single turn
        if (rotation != degrees) {
            rotation = degrees;
            requestLayout();
        }
    }

}
