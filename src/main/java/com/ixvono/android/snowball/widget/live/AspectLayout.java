/*
 * Keeps a RelativeLayout from shrinking far below the tallest height it has been offered. Each
 * measure pass records the largest height spec size seen in maxHeight, and a request under 80% of
 * that is replaced by an exact measure at maxHeight; smaller drops pass through unchanged and
 * maxHeight never decreases.
 */
package com.ixvono.android.snowball.widget.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zank.lib.util.Logger;

public class AspectLayout extends RelativeLayout {


    private static final String TAG = "AspectLayout";
    private int maxHeight = 0;

    public AspectLayout(Context context) {
        super(context);
        setup(context);
    }

    public AspectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AspectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @TargetApi(21)
    public AspectLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    private void setup(Context context) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int newH = View.MeasureSpec.getSize(heightMeasureSpec);

        if (newH > maxHeight) {
            maxHeight = newH;
        }

        Logger.debug(TAG, "onMeasure newH=[" + newH + "] maxH=[" + maxHeight + "]");

        // With maxHeight 1000, a new height of 700 gives 0.7 and is measured at exactly 1000,
        // while 850 gives 0.85 and is passed through. The maxHeight > 0 check skips the ratio
        // while every height seen so far has been 0.
        if (maxHeight > 0 && (float) newH / (float) maxHeight < 0.8f) {
            // 当高度小于最大高度的80%时,按最大高度测量.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
