/*
 * Keeps a wrapper round the caller's adapter and converts between the caller's real positions and
 * the wrapper's pager positions on every get and set of the current item. The page change listener
 * the caller sets is only stored, while the LoopPageChangeListener registered in init receives the
 * ViewPager's own callbacks. Swiping can be turned off so that only code moves pages.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that loops: the adapter is wrapped in a LoopPagerAdapterWrapper with a copy of the last
 * page before the first and of the first after the last, and the pager jumps from a copy to the
 * real page once it settles there. Positions and the page change listener see real positions only.
 */
public class LoopViewPager extends ViewPager {

    LoopPagerAdapterWrapper adapterWrapper;
    OnPageChangeListener pageChangeListener;
    private boolean enableSwipe = true;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // super is needed here, because this class's setOnPageChangeListener only stores the
        // caller's listener.
        super.setOnPageChangeListener(new LoopPageChangeListener(this));
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        adapterWrapper = new LoopPagerAdapterWrapper(adapter);
        super.setAdapter(adapterWrapper);
        // Shows real page 0 at once, rather than the copy at pager position 0.
        setCurrentItem(0, false);
    }

    /**
     * The adapter given to setAdapter, not the wrapper.
     */
    @Override
    public PagerAdapter getAdapter() {
        return adapterWrapper != null ? adapterWrapper.getWrappedAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        // Without an adapter this reports 0.
        return adapterWrapper != null ? adapterWrapper.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        setRealCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Unlike the two-argument form, this skips a move to the page already shown and always
        // scrolls smoothly.
        if (getCurrentItem() != item) {
            setRealCurrentItem(item, true);
        }
    }

    /**
     * Moves to the internal position that shows the given real page.
     */
    public void setRealCurrentItem(int realPosition, boolean smoothScroll) {
        super.setCurrentItem(adapterWrapper.toPagerPosition(realPosition), smoothScroll);
    }

    /**
     * The internal position, counting the copy before the first page.
     */
    public int getPagerPosition() {
        return super.getCurrentItem();
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * With swiping off, touches pass through the pager and only code changes the page.
     */
    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets the touches go on to the children and the parent.
        return enableSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableSwipe && super.onTouchEvent(ev);
    }
}
