/*
 * Stand-in for Pili streaming's preview frame (com.pili.pldroid.streaming.widget.AspectFrameLayout),
 * which no registry serves: a plain FrameLayout that keeps its show mode.
 */
package com.pili.pldroid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {

    public enum SHOW_MODE {
        FULL
    }

    private SHOW_MODE showMode;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mode is only stored; the frame is not resized to any aspect, unlike Pili's layout.
     */
    public void setShowMode(SHOW_MODE showMode) {
        this.showMode = showMode;
    }
}
