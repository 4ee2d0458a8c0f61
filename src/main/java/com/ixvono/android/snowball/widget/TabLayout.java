/*
 * Builds one equal-width TextView tab per adapter page inside the Indicator and wires both
 * directions. A tap sets the pager's page, and the pager's scroll and selection callbacks move the
 * indicator span, mark the selected tab and scroll the row to it. The Indicator recomputes its
 * span from position and positionOffset whenever either changes and whenever it is laid out, so
 * the span follows the tabs' actual edges. setupWithViewPager needs the pager to have its adapter
 * already.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one for each page of a ViewPager, titled with the adapter's page titles. The tabs
 * sit in an Indicator, which keeps the span of the selected tab (indicatorLeft to indicatorRight)
 * and moves it with the pager's scrolling; subclasses give Indicators that draw a shape there.
 */
public class TabLayout extends HorizontalScrollView {

    private final Indicator indicator;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the Indicator to at least the layout's width, so the weighted tabs fill the
        // row.
        setFillViewport(true);
        indicator = createIndicator();
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The base Indicator draws only the tabs.
     */
    protected Indicator createIndicator() {
        return new Indicator(getContext());
    }

    /**
     * Builds one tab for each page; tapping a tab shows its page.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Clears the tabs from an earlier setup before building new ones.
        indicator.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClickListener(viewPager, i));
            // Width 0 with weight 1 splits the row's width evenly among the tabs.
            indicator.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // Sets the starting selection and span from the pager's current page, before any scroll
        // callback arrives.
        indicator.selectTab(viewPager.getCurrentItem());
        indicator.setPosition(viewPager.getCurrentItem(), 0f);
    }

    public static class Indicator extends LinearLayout {
        /**
         * Both are -1 when the current position has no tab.
         */
        protected int indicatorLeft = -1;
        protected int indicatorRight = -1;
        /**
         * 3 dp high, with half of that as the corner radius for subclasses drawing a rounded bar.
         */
        protected int indicatorHeight;
        protected float indicatorRadius;
        protected final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Interpolator interpolator;
        private int position;
        private float positionOffset;

        public Indicator(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Subclasses draw the indicator in draw(), which a ViewGroup skips unless told.
            setWillNotDraw(false);
            float density = context.getResources().getDisplayMetrics().density;
            indicatorHeight = (int) (3 * density);
            indicatorRadius = indicatorHeight / 2f;
            indicatorPaint.setColor(Color.WHITE);
            interpolator = createInterpolator();
        }

        /**
         * Shapes the indicator's slide from one tab to the next as the pager scrolls.
         */
        protected Interpolator createInterpolator() {
            return new LinearInterpolator();
        }

        /**
         * Called from onPageScrolled and from setupWithViewPager; offset 0 puts the span exactly
         * on the tab.
         */
        void setPosition(int position, float positionOffset) {
            this.position = position;
            this.positionOffset = positionOffset;
            updateIndicator();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Tab edges are only known after layout, so the span is recomputed here as well.
            updateIndicator();
        }

        private void updateIndicator() {
            View tab = getChildAt(position);
            if (tab == null) {
                indicatorLeft = -1;
                indicatorRight = -1;
            } else {
                int left = tab.getLeft();
                int right = tab.getRight();
                View next = getChildAt(position + 1);
                // At offset 0, or on the last tab, the span is just the tab's own edges.
                if (positionOffset > 0f && next != null) {
                    float fraction = interpolator.getInterpolation(positionOffset);
                    // Both edges move toward the next tab's edges: with tab 0 at 0 to 100 and tab
                    // 1 at 100 to 250, offset 0.5 and the linear interpolator give 50 to 175.
                    left += (int) ((next.getLeft() - left) * fraction);
                    right += (int) ((next.getRight() - right) * fraction);
                }
                indicatorLeft = left;
                indicatorRight = right;
            }
            // Redraws so that subclasses draw the new span.
            invalidate();
        }

        void selectTab(int selected) {
            for (int i = 0; i < getChildCount(); i++) {
                // Sets the selected state on each tab, which state-list colours or backgrounds on
                // the tabs respond to.
                getChildAt(i).setSelected(i == selected);
            }
        }
    }

    private static class TabClickListener implements OnClickListener {
        final ViewPager viewPager;
        final int position;

        TabClickListener(ViewPager viewPager, int position) {
            this.viewPager = viewPager;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Uses the pager's one-argument setCurrentItem, which scrolls smoothly.
            viewPager.setCurrentItem(position);
        }
    }

    private static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        final TabLayout tabLayout;

        TabPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabLayout.indicator.setPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.indicator.selectTab(position);
            View tab = tabLayout.indicator.getChildAt(position);
            if (tab != null) {
                // Keeps the selected tab in view when the tabs are wider than the layout.
                tabLayout.smoothScrollTo(tab.getLeft() - (tabLayout.getWidth() - tab.getWidth()) / 2, 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
