/*
 * Draws a vertical line with a dot beside this RelativeLayout's children, like one node of a
 * timeline, and position picks the style. The constructor reads line and dot sizes and colors from
 * XML into fields. initPaints turns those fields into two paints, and onDraw hands the canvas to
 * drawIndicator, which picks a drawing routine. The dot's y is the first child's top plus that
 * child's top padding plus topPadding, so at least one child must exist whenever position is 1 or
 * more.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixvono.android.snowball.R;

public class UnderLineLinearLayout extends RelativeLayout {

    private Paint mLinePaint;
    private Paint mDotPaint;
    private int lineColor;
    private int dotColor;
    private int strokeWidth;
    private int lineOffset;
    private int dotRadius;
    private int topPadding;

    /**
     * Scratch coordinates that each drawing routine overwrites before use, so nothing carries over
     * from one draw to the next.
     */
    private int drawX;
    private int drawY;
    private int drawBottom;

    /**
     * 0 or any negative value draws nothing, 1 draws the first-node style and anything above 1
     * draws the full-height style.
     */
    private int position = 0;

    /**
     * Only stores the value and does not invalidate, so the new style shows on the next draw.
     */
    public void setPostion(int i) {
        position = i;
    }

    public UnderLineLinearLayout(Context context) {
        this(context, null);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        final TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.UnderLineLinearLayout);
        lineOffset = styled.getDimensionPixelOffset(R.styleable.UnderLineLinearLayout_line_dx, 10);
        topPadding = styled.getDimensionPixelOffset(R.styleable.UnderLineLinearLayout_top_padding, 0);
        strokeWidth = styled.getDimensionPixelOffset(R.styleable.UnderLineLinearLayout_line_strok_width, 2);
        lineColor = styled.getColor(R.styleable.UnderLineLinearLayout_line_color, 0XFFDDDDDD);
        dotRadius = styled.getDimensionPixelSize(R.styleable.UnderLineLinearLayout_dot_radius, 14);
        dotColor = styled.getDimensionPixelOffset(R.styleable.UnderLineLinearLayout_dot_color, 0XFFDDDDDD);
        styled.recycle();

        // A ViewGroup skips its own onDraw by default; without this the indicator would never be
        // drawn.
        setWillNotDraw(false);

        // Must run after the attributes are read, because the paints copy the color and stroke
        // width fields.
        initPaints();

    }

    private final void initPaints() {

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setColor(lineColor);
        mLinePaint.setStrokeWidth(strokeWidth);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setDither(true);
        mDotPaint.setColor(dotColor);
        mDotPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    private void drawIndicator(Canvas canvas) {
        if (position > 0) {
            if (position > 1) {
                drawLineWithDot(canvas);
            } else if (position == 1) {
                drawFirstLine(canvas);
                drawFirstDot(canvas);
            }
        }
    }

    private final void drawFirstLine(Canvas canvas) {
        // For example a first child with top 20, top padding 8 and topPadding 4 starts the line at
        // y 32, so the line runs from the dot's centre down to getBottom().
        int top = getChildAt(0).getTop();
        drawX = (int) lineOffset;
        //此处画线的Y位置 = 第一个Child的top + childpadding top + 设置的间距
        drawY = top + getChildAt(0).getPaddingTop() + topPadding;
        drawBottom = getBottom();
        canvas.drawLine(drawX, drawY, drawX, drawBottom, mLinePaint);
    }


    private final void drawFirstDot(Canvas canvas) {
        int top = getChildAt(0).getTop();
        drawX = (int) lineOffset;
        //此处画圆点的Y位置 = 第一个Child的top + childpadding top + 设置的间距
        drawY = top + getChildAt(0).getPaddingTop() + topPadding;
        // Draws two concentric circles of radius 22 and then 16 with fixed colors rather than
        // dotColor and dotRadius; mDotPaint keeps the second color afterwards, and later dots
        // drawn by drawLineWithDot on this view use it too.
        mDotPaint.setColor(Color.parseColor("#FFF0BABA"));
        canvas.drawCircle(drawX, drawY, 22, mDotPaint);
        mDotPaint.setColor(Color.parseColor("#FFFD5252"));
        canvas.drawCircle(drawX, drawY, 16, mDotPaint);
    }

    private final void drawLineWithDot(Canvas canvas) {

        drawX = (int) lineOffset;
        // Unlike drawFirstLine, the line starts at the top edge, so it also covers the height
        // above the dot.
        drawY = 0;
        drawBottom = getBottom();
        canvas.drawLine(drawX, drawY, drawX, drawBottom, mLinePaint);
        //此处画圆点的Y位置 = 第一个Child的top + childpadding top + 设置的间距
        drawY = getChildAt(0).getTop() + getChildAt(0).getPaddingTop() + topPadding;
        // Uses dotRadius and the paint's current color, and is drawn after the line so the dot
        // covers it.
        canvas.drawCircle(drawX, drawY, dotRadius, mDotPaint);
    }

}
