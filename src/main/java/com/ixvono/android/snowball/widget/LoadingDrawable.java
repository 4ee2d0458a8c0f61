/*
 * Draws a grey stroked arc, 32 dp in intrinsic size, that a posted task animates. start posts the
 * task to the handler once and stop removes it, so repeated starts never stack tasks. progress,
 * tickCount and updateProgress are package-visible for that task, and draw reads tickCount and the
 * sweep that updateProgress sets. The bounds give the arc's circle, with the stroke kept inside
 * them.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * Spinning ring for the pull-to-refresh header: while running, LoadingAnimationRunnable moves
 * progress through 0 to 200 every 20 ms; the arc grows over the first half and shrinks over the
 * second while the ring turns with every tick.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private static final int SIZE_DP = 32;
    private static final float STROKE_DP = 3f;

    int progress;
    int tickCount;
    /**
     * Created with the thread that builds the drawable, so the task runs on that thread.
     */
    final Handler handler = new Handler();

    private final Runnable animationTask = new LoadingAnimationRunnable(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int size;
    /**
     * Guards start so that only one task is posted at a time.
     */
    private boolean running;
    private float sweepAngle;

    public LoadingDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (SIZE_DP * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_DP * density);
        paint.setColor(Color.GRAY);
        updateProgress(0);
    }

    /**
     * Progress 0 to 100 grows the arc from 10 to 280 degrees; 100 to 200 shrinks it back.
     */
    void updateProgress(int progress) {
        // phase mirrors the second half: progress 150 gives phase 50 and a sweep of 10 + 135 = 145
        // degrees.
        int phase = progress <= 100 ? progress : 200 - progress;
        sweepAngle = 10f + 270f * phase / 100f;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            handler.post(animationTask);
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(animationTask);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Half the stroke comes off the radius because the stroke is centred on the arc; bounds 64
        // px wide with a 6 px stroke give radius 29.
        float inset = paint.getStrokeWidth() / 2f;
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - inset;
        arcBounds.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        // Six degrees a tick turns the ring once every 60 ticks (1.2 s).
        canvas.drawArc(arcBounds, (tickCount * 6) % 360, sweepAngle, false, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the arc leaves the rest of the bounds clear.
        return PixelFormat.TRANSLUCENT;
    }
}
