package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.au;
import android.support.v4.view.ci;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * Slides the FAB off screen when content scrolls down and back in when it scrolls up.
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    private static final Interpolator SCROLL_INTERPOLATOR = new android.support.v4.view.b.b_2();
    boolean animating = false;

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    /**
     * Claims vertical nested scrolls so the scroll callback below is received.
     */
    @Override
    public boolean a(
            CoordinatorLayout coordinatorLayout, FloatingActionButton child,
            View directTargetChild, View target, int nestedScrollAxes
    ) {
        // 2 is the vertical scroll axis
        return nestedScrollAxes == 2 ||
                super.a(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void a(
            CoordinatorLayout coordinatorLayout,
            FloatingActionButton child,
            View target,
            int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed
    ) {
        super.a(coordinatorLayout, child,
                target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed);

        // The animating flag keeps a second hide from starting mid-animation; only the hide checks
        // it.
        if (dyConsumed > 0 && !animating && child.getVisibility() == View.VISIBLE) {
            animateOut(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            animateIn(child);
        }
    }

    private void animateOut(final FloatingActionButton button) {
        // Below API 14 no hide animation runs, so the button stays visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Moves the button down by its height plus bottom margin, so it clears the screen
            // edge.
            au.y(button).d(
                    button.getHeight() + getBottomMargin(button)).a(SCROLL_INTERPOLATOR)
                    .f()
                    .a(new HideAnimationListener(this))
                    .e();
        }
    }

    private void animateIn(FloatingActionButton button) {
        // Made visible before animating so the slide back is seen.
        button.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A null listener drops any hide listener left from animateOut.
            au.y(button).d(0).a(SCROLL_INTERPOLATOR)
                    .f().a((ci) null).e();
        }
    }

    /**
     * Returns 0 when the layout params carry no margins.
     */
    private int getBottomMargin(View v) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        int bottomMargin = 0;

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            bottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }

        return bottomMargin;
    }
}
