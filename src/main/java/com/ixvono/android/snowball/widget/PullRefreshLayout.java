/*
 * Lays the content view out at currentOffsetTop and the indicator view as a strip, refreshDistance
 * high, at the top padding behind it. A downward pull, while the content cannot scroll up, moves
 * the content with offsetTopAndBottom. On release it either jumps into the refreshing state or
 * starts animateToStart, which runs on the indicator view and moves the content through
 * applyAnimationTime. currentOffsetTop is the shared state: moveTargetTo writes it and onLayout
 * reads it.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Wraps one content view (the target) that can be pulled down from its top to refresh. While
 * pulled or refreshing, a spinning LoadingDrawable shows in the space the content leaves above
 * itself. Releasing past the refresh distance starts a refresh and tells the OnRefreshListener;
 * ending it slides the content back.
 */
public class PullRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float DRAG_RATE = 0.5f;
    /**
     * The pull needed to refresh, and also the height of the indicator strip; converted to pixels
     * in the constructor.
     */
    private static final int REFRESH_DISTANCE_DP = 64;
    private static final long ANIMATION_DURATION = 300L;

    View target;
    ImageView refreshView;
    LoadingDrawable refreshDrawable;
    /**
     * Top of the content view; getPaddingTop() while at rest.
     */
    int currentOffsetTop;

    /**
     * Smallest downward move, in pixels, that counts as a pull rather than a tap.
     */
    private final int touchSlop;
    private final int refreshDistance;
    private final Animation animateToStart;
    /**
     * Offset at which the slide back began, read by applyAnimationTime on every frame.
     */
    private int animationFrom;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pullEnabled = true;
    /**
     * Set once a move passes touchSlop, and cleared on down, up and cancel.
     */
    private boolean beingDragged;
    /**
     * Y of the down event; every move's pull is measured from here, not from the previous move.
     */
    private float initialMotionY;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        refreshDrawable = new LoadingDrawable(context);
        refreshView = new ImageView(context);
        refreshView.setScaleType(ImageView.ScaleType.CENTER);
        refreshView.setImageDrawable(refreshDrawable);
        refreshView.setVisibility(View.GONE);
        // Added first so that the content draws over it.
        addView(refreshView, 0);
        // Starts at rest, so onLayout puts the content at the top padding before any pull.
        currentOffsetTop = getPaddingTop();
        animateToStart = new PullRefreshAnimation(this);
        animateToStart.setDuration(ANIMATION_DURATION);
        animateToStart.setInterpolator(new DecelerateInterpolator());
        animateToStart.setAnimationListener(new PullRefreshAnimationListener(this));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or ends the refresh without telling the listener.
     */
    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the refresh and tells the listener, as a pull would.
     */
    public void autoRefresh() {
        setRefreshing(true, true);
    }

    public void startRefresh() {
        setRefreshing(true, true);
    }

    public void finishRefreshing() {
        setRefreshing(false, false);
    }

    /**
     * Whether the user may pull; refreshes started from code still show.
     */
    public void setRefreshEnabled(boolean enabled) {
        this.pullEnabled = enabled;
    }

    /**
     * Sets the same flag as setRefreshEnabled.
     */
    public void setPullEnabled(boolean enabled) {
        this.pullEnabled = enabled;
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        // A repeated call is ignored, so the listener is told at most once per refresh and a slide
        // back already under way is not restarted.
        if (this.refreshing == refreshing) {
            return;
        }
        // May run before the first measure, so the content view is looked up here.
        ensureTarget();
        this.refreshing = refreshing;
        if (refreshing) {
            // Stops a slide back still in progress so it cannot move the content up again after
            // the jump.
            refreshView.clearAnimation();
            refreshView.setVisibility(View.VISIBLE);
            // Jumps straight to the refresh position: 64 dp at density 2 is 128 px below the top
            // padding.
            moveTargetTo(getPaddingTop() + refreshDistance);
            refreshDrawable.start();
            if (notify && listener != null) {
                listener.onRefresh();
            }
        } else {
            refreshDrawable.stop();
            animateOffsetToStart();
        }
    }

    private void animateOffsetToStart() {
        // The slide starts from wherever the content is now, whether pulled short or at the
        // refresh position.
        animationFrom = currentOffsetTop;
        // reset lets the same Animation object run again after an earlier run has finished.
        animateToStart.reset();
        refreshView.clearAnimation();
        refreshView.startAnimation(animateToStart);
    }

    /**
     * One frame of the slide back: moves the content from where the slide began towards the top.
     */
    void applyAnimationTime(float interpolatedTime) {
        // Linear blend by the interpolated time: going from 228 to a padding of 100, time 0.5
        // gives 228 - 64 = 164.
        int top = animationFrom + (int) ((getPaddingTop() - animationFrom) * interpolatedTime);
        moveTargetTo(top);
    }

    private void moveTargetTo(int top) {
        if (target == null) {
            return;
        }
        // offsetTopAndBottom shifts by a delta, so the difference from the current top is what
        // gets passed.
        target.offsetTopAndBottom(top - target.getTop());
        // Read back from the view so that later layouts put the content where it now is.
        currentOffsetTop = target.getTop();
    }

    private void ensureTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The first child other than the indicator view becomes the content, and it is
                // kept from then on.
                if (child != refreshView) {
                    target = child;
                    break;
                }
            }
        }
    }

    private boolean canChildScrollUp() {
        // -1 asks whether the content can still scroll towards its top; if it can, the touch is
        // left to the content.
        return ViewCompat.canScrollVertically(target, -1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        ensureTarget();
        if (target == null) {
            return;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The strip is exactly one refresh distance high, the space a refresh opens above the
        // content.
        refreshView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(refreshDistance, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (target == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int height = getMeasuredHeight() - top - getPaddingBottom();
        // Uses the pulled offset rather than the padding, so a relayout during a pull or a refresh
        // keeps the content where it was moved.
        target.layout(left, currentOffsetTop, right, currentOffsetTop + height);
        refreshView.layout(left, top, right, top + refreshDistance);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // While refreshing, or while the content can scroll up, the gesture goes straight to the
        // content.
        if (!isEnabled() || !pullEnabled || refreshing || target == null || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward moves count: dragging up gives a negative difference and never
                // starts a pull.
                if (!beingDragged && ev.getY() - initialMotionY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content, so onTouchEvent gets the
        // moves.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !pullEnabled || refreshing || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dragged = ev.getY() - initialMotionY;
                if (!beingDragged && dragged > touchSlop) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    // The content follows the finger at half speed, at most twice the refresh
                    // distance down.
                    int offset = (int) Math.max(0, Math.min(dragged * DRAG_RATE, refreshDistance * 2));
                    refreshView.setVisibility(View.VISIBLE);
                    // At density 2, a 300 px drag moves the content 150 px, and any drag past 512
                    // px stops at 256 px.
                    moveTargetTo(getPaddingTop() + offset);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Released at or past the refresh distance, it refreshes and notifies;
                    // released short of it, it slides back.
                    if (currentOffsetTop - getPaddingTop() >= refreshDistance) {
                        setRefreshing(true, true);
                    } else {
                        animateOffsetToStart();
                    }
                }
                // false on up and cancel; every other event of a taken gesture returns true.
                return false;
            default:
                break;
        }
        return true;
    }
}
