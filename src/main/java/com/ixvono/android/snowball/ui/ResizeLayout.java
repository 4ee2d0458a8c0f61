/*
 * Forwards each size change of this layout, with the new and old sizes, to one registered
 * listener. When the window shrinks for the soft keyboard, the keyboard shows up as a drop in
 * height, e.g. from 1800 to 1000.
 */
package com.ixvono.android.snowball.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout that reports size changes, such as the soft keyboard opening or closing over it.
 */
public class ResizeLayout extends LinearLayout {

    public interface OnResizeListener {
        void onResize(int width, int height, int oldWidth, int oldHeight);
    }

    private OnResizeListener onResizeListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.onResizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Old width and height are 0 on the first layout.
        super.onSizeChanged(w, h, oldw, oldh);
        if (onResizeListener != null) {
            onResizeListener.onResize(w, h, oldw, oldh);
        }
    }
}
