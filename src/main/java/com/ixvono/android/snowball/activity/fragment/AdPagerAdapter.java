/*
 * Each page is a new image view built on demand from the ad at that position, loaded through
 * FrescoBuilder and given a click listener bound to that ad. The view itself serves as the page
 * key. setAds swaps the whole list and tells the pager to rebuild.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.bean.circle.CircleAdBean;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.UrlRouter;

import java.util.List;

/**
 * The ad pages above the circle list: each shows its picture and opens its link when tapped.
 */
class AdPagerAdapter extends PagerAdapter {
    final CircleFragment fragment;
    private List<CircleAdBean> ads;

    AdPagerAdapter(CircleFragment fragment, List<CircleAdBean> ads) {
        this.fragment = fragment;
        this.ads = ads;
    }

    void setAds(List<CircleAdBean> ads) {
        this.ads = ads;
        // Needed so that the pager reads the new count instead of keeping the old page number.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return ads == null ? 0 : ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the very view it adds to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CircleAdBean ad = ads.get(position);
        SimpleDraweeView image = new SimpleDraweeView(container.getContext());
        FrescoBuilder.getInstance().loadImage(container.getContext(), ad.getPic(), image);
        image.setOnClickListener(new AdClickListener(fragment, ad));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    /** Opens an ad's link by its type (see UrlRouter). */
    static class AdClickListener implements View.OnClickListener {
        final CircleFragment fragment;
        final CircleAdBean ad;

        AdClickListener(CircleFragment fragment, CircleAdBean ad) {
            this.fragment = fragment;
            this.ad = ad;
        }

        @Override
        public void onClick(View v) {
            // The ad's type decides which screen opens its URL, and the fragment's main activity
            // starts it.
            UrlRouter.startTargetActivity(fragment.getMainActivity(), ad.getType(), ad.getUrl());
        }
    }
}
