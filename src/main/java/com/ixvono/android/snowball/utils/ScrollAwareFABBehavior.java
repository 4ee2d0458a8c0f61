/*
 * CoordinatorLayout behaviour that hides a floating action button when content scrolls one way and
 * shows it again when it scrolls back. The layout asks onStartNestedScroll whether to follow a
 * nested scroll; it then reports each step to onNestedScroll. A positive consumed vertical delta
 * slides the button down off its resting spot, and a negative one makes it visible and slides it
 * back to zero offset. The animating flag is meant to stop a hide from restarting while one is
 * running.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    /**
     * One shared interpolator serves every instance, for both hide and show animations.
     */
    private static final Interpolator SCROLL_INTERPOLATOR = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    /**
     * Package-visible, so the HideAnimationListener built with this behaviour can read or change
     * it; nothing in this class sets it.
     */
    boolean animating = false;

    /**
     * The Context/AttributeSet constructor lets CoordinatorLayout create this behaviour by
     * reflection when a layout names it in XML; both arguments are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout coordinatorLayout, FloatingActionButton child,
            View directTargetChild, View target, int nestedScrollAxes
    ) {
        // 2 is the vertical scroll axis
        return nestedScrollAxes == 2 ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(
            CoordinatorLayout coordinatorLayout,
            FloatingActionButton child,
            View target,
            int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed
    ) {
        super.onNestedScroll(coordinatorLayout, child,
                target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed);

        // A show only happens when the button is not VISIBLE. animateOut only moves it and never
        // changes visibility, so the button can be shown again only after something else has
        // hidden it.
        if (dyConsumed > 0 && !animating && child.getVisibility() == View.VISIBLE) {
            animateOut(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            animateIn(child);
        }
    }

    /**
     * Translates by the button's height plus its bottom margin. For example, 56 px height and 16
     * px margin gives 72 px, moving it fully below its resting position. Below API 14 nothing
     * happens.
     */
    private void animateOut(final FloatingActionButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(button).translationY(
                    button.getHeight() + getBottomMargin(button)).setInterpolator(SCROLL_INTERPOLATOR)
                    .withLayer()
                    .setListener(new HideAnimationListener(this))
                    .start();
        }
    }

    private void animateIn(FloatingActionButton button) {
        // Visibility is set first so the slide back to offset 0 can be seen.
        button.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(button).translationY(0).setInterpolator(SCROLL_INTERPOLATOR)
                    .withLayer().setListener((ViewPropertyAnimatorListener) null).start();
        }
    }

    /**
     * Returns 0 when the layout params are null or carry no margins, since instanceof fails in
     * both cases.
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
