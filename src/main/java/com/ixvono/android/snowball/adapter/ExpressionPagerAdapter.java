/*
 * Serves a list of prebuilt page views to a ViewPager. instantiateItem adds the view at a position
 * to the container and returns that same view as the page key. isViewFromObject therefore matches
 * by identity, and destroyItem removes the view again.
 */
package com.ixvono.android.snowball.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a smiley or emoticon pager, each an already built view.
 */
public class ExpressionPagerAdapter extends PagerAdapter {

    private List<View> views;

    /**
     * The list is kept as passed, not copied, and its size is the page count.
     */
    public ExpressionPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
