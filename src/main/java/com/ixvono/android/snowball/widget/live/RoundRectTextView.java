/*
 * Gives a TextView a rounded-rectangle background whenever its background is a plain color. A
 * ColorDrawable passed to setBackgroundDrawable is replaced by a RoundRectDrawable of the same
 * color, and applyAttributes then reads the corner radius and stroke settings into that drawable.
 * Other drawable types are kept as they are and get no rounding or stroke. The drawable keeps its
 * fill and stroke rectangles in step with its bounds and draws the fill first, then the stroke.
 */
package com.ixvono.android.snowball.widget.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

public class RoundRectTextView extends TextView {

    public RoundRectTextView(Context context) {
        super(context);
        applyAttributes(context, null, 0, 0);
    }

    public RoundRectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0, 0);
    }

    public RoundRectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public RoundRectTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Read through the theme so defStyleAttr and defStyleRes can supply defaults.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRectTextView, defStyleAttr, defStyleRes);
        Drawable bg = getBackground();

        // Only a background already wrapped into a RoundRectDrawable takes the radius and stroke.
        if (bg instanceof RoundRectDrawable) {

            try {
                // The -1 default is a negative radius, which makes draw use half the fill height
                // and gives a pill shape.
                float radius = a.getDimension(R.styleable.RoundRectTextView_rounded_radius, -1);
                // Color and width both default to 0, which setStroke treats as no stroke.
                int strokeColor = a.getColor(R.styleable.RoundRectTextView_stroke_color, 0);
                float strokeWidth = a.getDimension(R.styleable.RoundRectTextView_stroke_width, 0);
                ((RoundRectDrawable) bg).setStroke(radius, strokeColor, strokeWidth);
            } finally {
                // Inside finally, so an exception while reading still recycles the array.
                a.recycle();
            }
        }
    }


    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(wrapBackground(background));
    }

    private Drawable wrapBackground(Drawable bg) {
        // Only a ColorDrawable is converted and only its color carries over; null and any other
        // drawable pass through unchanged.
        return bg instanceof ColorDrawable ? new RoundRectDrawable(((ColorDrawable) bg).getColor()) : bg;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public Drawable getBackground() {
        return super.getBackground();
    }

    private static class RoundRectDrawable extends Drawable {

        Paint fillPaint;
        Paint strokePaint;

        RectF fillBounds;
        RectF strokeBounds;

        /**
         * Corner radius in pixels; a value below zero means half the current fill height.
         */
        private float radius;

        public RoundRectDrawable(int color) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            fillPaint.setColor(color);

            fillBounds = new RectF();
            strokeBounds = new RectF();
        }

        public void setStroke(float radius, int color, float width) {

            // The radius is stored even when the stroke is turned off.
            this.radius = radius;

            // Both color and width must be non-zero; either being 0 drops any earlier stroke
            // paint.
            if (color != 0 && width != 0) {
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(color);
                strokePaint.setStrokeWidth(width);
            } else {
                strokePaint = null;
            }

            // Asks the host view to redraw with the new settings.
            this.invalidateSelf();

        }

        @Override
        protected void onBoundsChange(Rect bounds) {

            if (bounds == null) {
                fillBounds.set(0, 0, 0, 0);
                strokeBounds.set(0, 0, 0, 0);
            } else {
                fillBounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);

                if (strokePaint != null) {
                    // The inset is half the stroke width because a stroke is centred on its path;
                    // with width 4 the rectangle shrinks by 2 on each side so the stroke's outer
                    // edge meets the bounds. strokeBounds is only set here, so it follows the
                    // stroke width present at the last bounds change.
                    float len = strokePaint.getStrokeWidth() / 2.0f;

                    strokeBounds.set(bounds.left + len, bounds.top + len, bounds.right - len, bounds.bottom - len);
                }
            }

        }

        @Override
        public void draw(Canvas canvas) {
            float rx = radius;

            if (rx < 0) {
                // For example a 40 px tall fill gets corners of radius 20.
                rx = fillBounds.height() / 2;
            }

            canvas.drawRoundRect(fillBounds, rx, rx, fillPaint);

            if (strokePaint != null) {
                // Drawn after the fill so the border stays on top of it.
                canvas.drawRoundRect(strokeBounds, rx, rx, strokePaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }

}
