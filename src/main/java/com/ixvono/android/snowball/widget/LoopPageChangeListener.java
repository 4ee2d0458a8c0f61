/*
 * Turns the inner pager's events for LoopViewPager, whose wrapper adds a copy page at each end,
 * into real positions for the pager's own listener. It also moves the pager off a copy page once
 * it comes to rest there. With 3 real pages the inner positions run 0 to 4; inner 0 maps to real 2
 * and inner 4 to real 0.
 */
package com.ixvono.android.snowball.widget;

import android.support.v4.view.ViewPager;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoopViewPager pager;
    /**
     * Both start at -1, so the first zero offset is not taken as settled and the first selection
     * is always passed on.
     */
    private float lastPositionOffset;
    private float lastSelectedPosition;

    LoopPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
        lastPositionOffset = -1;
        lastSelectedPosition = -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.adapterWrapper != null) {
            int realPosition = pager.adapterWrapper.toRealPosition(position);
            // Jump from a boundary copy to the matching real page once scrolling has settled
            if ((positionOffset == 0f) && (lastPositionOffset == 0f)
                    && (position == 0 || position == pager.adapterWrapper.getCount() - 1)) {
                // Because the previous offset must also be zero, a copy page is swapped only after
                // two callbacks at rest, not while a drag passes over it.
                pager.setRealCurrentItem(realPosition, false);
                position = realPosition;
            }
            else {
                position = realPosition;
            }
        }
        // The offset is saved after the check, so the next callback compares against this one.
        lastPositionOffset = positionOffset;
        if (pager.pageChangeListener != null) {
            // On the last real page, a scroll toward the copy of page 0 is reported as page 0 once
            // past halfway, and before that as the last page with offset 0.
            if (position != pager.adapterWrapper.getRealCount() - 1) {
                pager.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            } else {
                if (positionOffset > .5) {
                    pager.pageChangeListener.onPageScrolled(0, 0f, 0);
                } else {
                    pager.pageChangeListener.onPageScrolled(position, 0f, 0);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        int realPosition = pager.adapterWrapper.toRealPosition(position);
        // When a copy page and its real page are selected in turn, the repeated real position is
        // passed on only once.
        if (lastSelectedPosition != realPosition) {
            lastSelectedPosition = realPosition;
            if (pager.pageChangeListener != null) {
                pager.pageChangeListener.onPageSelected(realPosition);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.adapterWrapper != null) {
            int position = pager.getPagerPosition();
            int realPosition = pager.adapterWrapper.toRealPosition(position);
            // Coming to rest on a copy page moves the pager to the matching real page.
            if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == pager.adapterWrapper.getCount() - 1)) {
                pager.setRealCurrentItem(realPosition, false);
            }
        }

        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

}
