/*
 * Serves Tags2Activity's prepared page views to a ViewPager: when the pager builds a position, the
 * activity's fillPage fills the view held in pageViews at that position, and that same view is
 * added to the container and returned as the page's key.
 */
package com.ixvono.android.snowball.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page per tag group; a page is filled when it is shown.
 */
class TagPagerAdapter extends PagerAdapter {
    final Tags2Activity activity;

    TagPagerAdapter(Tags2Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view itself is the key returned by instantiateItem, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.fillPage((View) activity.pageViews.get(position), position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
