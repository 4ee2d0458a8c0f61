package com.baidu.xf.android.widget.flowview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.ixvono.android.snowball.R;

/**
 * 轮询指示器组件
 */
public class CircleFlowIndicator extends View implements Animation.AnimationListener, IFlowIndicator {

    /**
     * Circle radius
     */
    private float radius = 5;

    /**
     * Fading is scheduled only when greater than 0
     */
    int fadeOut = 0;

    /**
     * Painter
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * Painter
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Current page
     */
    private int currentPosition = 0;

    /**
     * flow view's width
     */
    private int flowViewWidth = 0;

    /**
     * Animations
     */
    Animation fadeAnimation;
    /**
     * The view itself is exposed as the listener, so onAnimationEnd hides it when the fade ends.
     */
    public Animation.AnimationListener animationListener = this;
    
    /**
     * FlowView linked with
     */
    private FlowView flowView;

    /**
     * Task for fade out
     */
    private FadeTask fadeTask;

    /**
     * CircleFlowIndicator with default paints
     * 
     * @param context
     */
    public CircleFlowIndicator(Context context) {
        super(context);
        // Defaults are white for both paints, fill type 1 (solid) and stroke type 0 (outline),
        // with radius 5. The XML constructor instead defaults to radius 4 and a 0x44 alpha stroke.
        setupPaints(0xFFFFFFFF, 0xFFFFFFFF, 1, 0);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleFlowIndicator);
        
        final int fillType = typedArray.getInt(
                R.styleable.CircleFlowIndicator_activeType, 1);
        final int fillColor = typedArray.getColor(
                R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF);
        final int strokeType = typedArray.getInt(
                R.styleable.CircleFlowIndicator_inactiveType, 0);
        final int strokeColor = typedArray.getColor(
                R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF);
        radius = typedArray.getDimension(R.styleable.CircleFlowIndicator_radius, 4);
        fadeOut = typedArray.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
        
        setupPaints(fillColor, strokeColor, fillType, strokeType);
    }

    /**
     * 初始化画笔（类型 0 为描边，1 为填充）
     * @param fillColor
     * @param strokeColor
     * @param fillType
     * @param strokeType
     */
    private void setupPaints(int fillColor, int strokeColor, int fillType, int strokeType) {
        // Only 1 makes the inactive circles solid; any other value draws outlines.
        switch (strokeType) {
            case 1:
                strokePaint.setStyle(Paint.Style.FILL);
                break;
            default:
                strokePaint.setStyle(Paint.Style.STROKE);
                break;
        }
        strokePaint.setColor(strokeColor);
        
        // Only 0 makes the active circle an outline; any other value fills it.
        switch (fillType) {
            case 0:
                fillPaint.setStyle(Paint.Style.STROKE);
                break;
            default:
                fillPaint.setStyle(Paint.Style.FILL);
                break;
        }
        fillPaint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no FlowView attached, three placeholder circles are drawn, matching measureWidth's
        // default.
        final int itemCount = flowView == null ? 3 : flowView.getViewsCount();
        final float itemSpacing = 2 * radius;
        // Each circle slot is 3 radii wide. The active circle uses the same step below, so it
        // lines up with the empty ones.
        final float totalItemSpanSize = radius + itemSpacing;
        final int paddingLeft = getPaddingLeft();
        // Draw empty circles for each page
        float left = 0;
        for (int iLoop = 0; iLoop < itemCount; iLoop++) {
            canvas.drawCircle(paddingLeft + radius + left + iLoop * totalItemSpanSize,
                    getPaddingTop() + radius,
                    radius,
                    strokePaint);
        }

        // Draw filled circles for the current page
        float cx = 0;
        // The width is 0 until the FlowView has been laid out. The active circle then stays on the
        // first slot.
        if (flowViewWidth != 0) {
            final float itemWidth = (itemSpacing + radius);
            // Example: radius 4 gives a step of 12. Position 480 over width 480 moves the circle
            // 12 pixels, one slot.
            cx = currentPosition * itemWidth / flowViewWidth;
        }
        canvas.drawCircle(paddingLeft + radius + left + cx,
                getPaddingTop() + radius,
                radius,
                fillPaint);
    }

    /**
     * Flow view start switch view
     */
    @Override
    public void onStartSwitch(View ativeView, int position, int total) {
    }
    
    /**
     * Flow view has switched page
     */
    @Override
    public void onSwitched(View ativeView, int position) {
    }

    /**
     * Flow View scrolling callback
     */
    @Override
    public void onScrolled(int position, int positionOffset, int positionOffsetPixels, int pageWidth) {
        // Each scroll postpones or restarts the fade before the position updates.
        scheduleFade();
        this.currentPosition = position;
        // setFlowView must have been called first, since flowView is dereferenced here. The width
        // is re-read because it may have been 0 when attached.
        this.flowViewWidth = flowView.getWidth();
        invalidate();
    }

    @Override
    public void setFlowView(FlowView flowView) {
        scheduleFade();
        this.flowView = flowView;
        // The width may be 0 if the FlowView is not laid out yet. onScrolled refreshes it.
        this.flowViewWidth = this.flowView.getWidth();
        invalidate();
    }

    /**
     * How much space should we leave for measuring.<br>
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Determines the width of this view
     * 
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        float result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Calculate the width according the views count
            final int count = (flowView == null) ? 3 : flowView.getViewsCount();
            // Example: radius 4 and 3 views give 24 + 8 + 1 = 33 pixels plus horizontal padding.
            result = getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius) + ((count - 1) * radius) + 1;
            // Respect AT_MOST value if that was what is called
            // for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return (int) result;
    }

    /**
     * Determines the height of this view
     * 
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        float result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Example: radius 4 gives 9 pixels plus vertical padding.
            result = 2 * radius + getPaddingTop() + getPaddingBottom() + 1;
            // Respect AT_MOST value if that was what is called
            // for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return (int) result;
    }

    /**
     * Set fill color
     * 
     * @param color
     */
    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /**
     * Set stroke color
     * 
     * @param color
     */
    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * Start anim to fade out
     */
    private void scheduleFade() {
        if (fadeOut > 0) {
            // A running task is reused through resetTimer. A new FadeTask is created only when
            // none exists or the last one has stopped. When fadeOut is 0 or less, nothing is
            // scheduled.
            if ((fadeTask != null) && (fadeTask.running)) {
                fadeTask.resetTimer();
            } else {
                fadeTask = new FadeTask(this);
                fadeTask.execute();
            }
        }
    }

    /**
     * 动画监听器
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    /**
     * 动画监听器
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also removes the indicator from layout. Nothing in this class makes it visible
        // again.
        setVisibility(View.GONE);
    }

    /**
     * 动画监听器
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
