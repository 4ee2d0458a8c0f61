/*
 * Builds the discovery screen's RecyclerView: an optional auto-scrolling ad banner row, then flat
 * rows taken from two lists of groups. Each setter stores its list and calls rebuildItems, which
 * flattens everything into ListItem rows. Each row's flags hold its view type in the low four bits
 * and first/last markers in the next four. The holders read those flags to pick a layout and
 * decide which splitter lines to show. The banner row owns a Timer that posts AdScrollTask every
 * five seconds, and setAutoScroll starts or stops it through the last ad holder created.
 */
package com.ixvono.android.snowball.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.circle.CircleAdBean;
import com.ixvono.android.snowball.bean.DiscoveryGroup;
import com.ixvono.android.snowball.utils.CollectionUtils;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.ImageConfig;
import com.baidu.android.benben.util.ScreenUtils;
import com.ixvono.android.snowball.utils.UrlRouter;
import com.ixvono.android.snowball.widget.LoopViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiscoveryAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so AdScrollTask can post to its UI thread; also the context used to launch
     * screens.
     */
    Activity activity;
    private List<CircleAdBean> adBeans;
    private List<DiscoveryGroup> primaryGroups;
    private List<DiscoveryGroup> secondaryGroups;
    private List<ListItem> items;
    /**
     * The most recently created banner holder, kept so setAutoScroll can reach its timer; null
     * until a banner row is created.
     */
    private AdHolder adHolder;

    /**
     * Delay before the first automatic scroll, and also the period between scrolls.
     */
    private final int adIntervalMs = 5000;

    public DiscoveryAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<ListItem>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = getItem(position);
        // The low nibble is the view type: 1 for the banner, 3 for a primary item, 4 for a
        // secondary item. The high nibble holds position markers and must be masked off; flags
        // 0x13 gives type 3.
        return item.flags & 0x0F;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder from createHolder extends BaseItemHolder, so this cast holds.
        bindHolder((BaseItemHolder) holder, position);
    }

    /**
     * Rebuilds the whole list from scratch, so the setters can be called in any order. The banner
     * row, when present, always comes first.
     */
    private void rebuildItems() {
        items = new ArrayList<ListItem>();
        // A non-null ad list adds the banner row even when empty; AdHolder.bind then hides the
        // pager.
        if (adBeans != null) {
            items.add(new ListItem(adBeans));
        }

        List<ListItem> groupItems = new ArrayList<ListItem>();
        if (primaryGroups != null) {
            for (DiscoveryGroup group : primaryGroups) {
                for (DiscoveryGroup.DiscoveryItem item : group.items) {
                    groupItems.add(new ListItem(item, 3));
                }
            }
        }

        if (secondaryGroups != null) {
            for (DiscoveryGroup group : secondaryGroups) {
                for (DiscoveryGroup.DiscoveryItem item : group.items) {
                    groupItems.add(new ListItem(item, 4));
                }
            }
        }

        // Marks the first row 0x10 and the last row 0x20 across both group lists combined; a lone
        // row gets both, 0x30.
        if (!CollectionUtils.isEmpty(groupItems)) {
            groupItems.get(0).flags |= 0x10;
            groupItems.get(groupItems.size() - 1).flags |= 0x20;
        }

        items.addAll(groupItems);
        // Every position may have shifted, so a full refresh is posted rather than range
        // notifications.
        notifyDataSetChanged();
    }

    public void setAdBeans(List<CircleAdBean> adBeans) {
        this.adBeans = adBeans;
        rebuildItems();
    }

    public void setPrimaryGroups(List<DiscoveryGroup> primaryGroups) {
        this.primaryGroups = primaryGroups;
        rebuildItems();
    }

    public void setSecondaryGroups(List<DiscoveryGroup> secondaryGroups) {
        this.secondaryGroups = secondaryGroups;
        rebuildItems();
    }

    public Context getContext() {
        return this.activity;
    }

    /**
     * Types 1, 3 and 4 come from ListItem flags. Type 2 is a blank spacer view 20 pixels high, and
     * any other type throws.
     */
    public BaseItemHolder createHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case 1:
                View adPanel = inflater.inflate(R.layout.discovery_ad, parent, false);
                // Remembered so setAutoScroll acts on the newest banner holder.
                adHolder = new AdHolder(adPanel);
                return adHolder;

            case 2:
                View dummy = new View(parent.getContext());
                dummy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                return new BaseItemHolder(dummy);

            case 3:
            case 4:
                View item = inflater.inflate(R.layout.discovery_item, parent, false);
                return new DiscoveryItemHolder(item);

            default:
                throw new UnsupportedOperationException();
        }
    }

    public void bindHolder(BaseItemHolder holder, int position) {
        final ListItem item = getItem(position);
        holder.bind(item);
    }

    public ListItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Does nothing until a banner row exists. Starting is also ignored with fewer than two ads or
     * while a timer is already running.
     */
    public void setAutoScroll(boolean toggle) {
        if (adHolder != null) {
            if (toggle) {
                adHolder.startAutoScroll();
            } else {
                adHolder.stopAutoScroll();
            }
        }
    }

    /**
     * Plain holder whose empty bind suits the spacer row.
     */
    public class BaseItemHolder extends RecyclerView.ViewHolder {
        View rootView;

        public BaseItemHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        public void bind(ListItem item) {
        }
    }

    public class DiscoveryItemHolder extends BaseItemHolder {
        ImageView icon;
        TextView title;
        View splitterTop;
        View splitterBottom;
        View splitterBottomMargin;

        public DiscoveryItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) rootView.findViewById(R.id.icon);
            title = (TextView) rootView.findViewById(R.id.title);

            splitterTop = rootView.findViewById(R.id.splitter_top);
            splitterBottom = rootView.findViewById(R.id.splitter_bottom);
            splitterBottomMargin = rootView.findViewById(R.id.splitter_bottom_margin);
        }

        /**
         * Local items show a bundled icon and open an activity class. Other items load their icon
         * from a URL and route their url through UrlRouter.
         */
        @Override
        public void bind(ListItem item) {
            if (item.item instanceof DiscoveryGroup.LocalDiscoveryItem) {
                DiscoveryGroup.LocalDiscoveryItem localItem = (DiscoveryGroup.LocalDiscoveryItem) item.item;
                icon.setImageResource(localItem.iconResId);
                rootView.setOnClickListener(new ItemClickListener(this, localItem));
            } else {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.item.icon, icon, ImageConfig.getInstance().getDisplayOptions());
                rootView.setOnClickListener(new ItemLinkClickListener(this, item));
            }

            title.setText(item.item.title);

            // Splitter lines follow the markers. The first row gets a top line, the last row a
            // bottom line and no bottom margin, and a middle row only the margin.
            switch(item.flags & 0xF0) {
                case 0:
                    splitterTop.setVisibility(View.INVISIBLE);
                    splitterBottom.setVisibility(View.INVISIBLE);
                    splitterBottomMargin.setVisibility(View.VISIBLE);
                    break;
                case 0x10:
                    splitterTop.setVisibility(View.VISIBLE);
                    splitterBottom.setVisibility(View.INVISIBLE);
                    splitterBottomMargin.setVisibility(View.VISIBLE);
                    break;
                case 0x20:
                    splitterTop.setVisibility(View.INVISIBLE);
                    splitterBottom.setVisibility(View.VISIBLE);
                    splitterBottomMargin.setVisibility(View.INVISIBLE);
                    break;
                case 0x30:
                    splitterTop.setVisibility(View.VISIBLE);
                    splitterBottom.setVisibility(View.VISIBLE);
                    splitterBottomMargin.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Opens the activity class carried by a local item, using the adapter's activity as the
     * context.
     */
    private class ItemClickListener implements View.OnClickListener {
        final DiscoveryItemHolder holder;
        final DiscoveryGroup.LocalDiscoveryItem item;

        ItemClickListener(DiscoveryItemHolder holder, DiscoveryGroup.LocalDiscoveryItem item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), item.cls);
            getContext().startActivity(intent);
        }
    }

    /**
     * Routes a remote item's url through UrlRouter with type 1.
     */
    private class ItemLinkClickListener implements View.OnClickListener {
        final DiscoveryItemHolder holder;
        final ListItem item;
        ItemLinkClickListener(DiscoveryItemHolder holder, ListItem item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            UrlRouter.startTargetActivity(getContext(), 1, item.item.url);
        }
    }

    /**
     * Pager of ad images at full screen width. Each height is the ad's rate times that width.
     */
    class AdPagerAdapter extends PagerAdapter {
        private int adWidth;
        private ViewGroup container;
        private List<CircleAdBean> ads;

        public AdPagerAdapter(ViewGroup container, List<CircleAdBean> ads) {
            this.container = container;
            this.ads = ads;
            // Sizes the banner container from the first ad before any page exists, so the row has
            // its height at once.
            adWidth = ScreenUtils.getScreenWidth(getContext());

            // Rate 0.5 on a 1080-pixel-wide screen gives a height of 540. A rate that is not a
            // number makes parseFloat throw.
            if (getCount() > 0) {
                CircleAdBean firstAd = ads.get(0);
                if (firstAd != null) {
                    int adHeight = (int) (Float.parseFloat(firstAd.getRate()) * adWidth);
                    ViewGroup.LayoutParams bannerPanelParams = this.container.getLayoutParams();
                    bannerPanelParams.width = adWidth;
                    bannerPanelParams.height = adHeight;
                    this.container.setLayoutParams(bannerPanelParams);
                }
            }
        }

        @Override
        public int getCount() {
            return CollectionUtils.size(ads);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            // An out-of-range position or a null ad yields null instead of a page.
            if (arg1 > getCount() - 1) {
                return null;
            }

            CircleAdBean adBean = ads.get(arg1);
            if (adBean == null) {
                return null;
            }

            SimpleDraweeView adImage = FrescoBuilder.getInstance().createImageView(activity, adBean.getPic(), adWidth);
            int adHeight = (int) (Float.parseFloat(adBean.getRate()) * adWidth);
            // Each new page resizes the shared container to its own ad's height, so the banner's
            // height follows the page most recently instantiated.
            ViewGroup.LayoutParams bannerPanelParams = this.container.getLayoutParams();
            bannerPanelParams.width = adWidth;
            bannerPanelParams.height = adHeight;
            this.container.setLayoutParams(bannerPanelParams);
            adImage.setLayoutParams(new LinearLayout.LayoutParams(adWidth, adHeight));
            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Log.d("", "adBean.getSmallPic()=" + adBean.getPic());
            adImage.setOnClickListener(new AdClickListener(this, adBean));
            // Inserted at index 0 of the pager. The view itself is the key that isViewFromObject
            // compares.
            arg0.addView(adImage, 0);
            return adImage;
        }

        @Override
        public void destroyItem(ViewGroup arg0, int index, Object obj) {
            arg0.removeView((View) obj);
        }
    }

    /**
     * Routes the ad's url using the ad's own type.
     */
    private class AdClickListener implements View.OnClickListener {
        final AdPagerAdapter adapter;
        final CircleAdBean ad;

        private AdClickListener(AdPagerAdapter adapter, CircleAdBean ad) {
            this.adapter = adapter;
            this.ad = ad;
        }

        @Override
        public void onClick(View view) {
            UrlRouter.startTargetActivity(getContext(), ad.getType(), ad.getUrl());
        }
    }

    /**
     * Holder for the banner row. It owns the auto-scroll Timer, whose thread keeps running until
     * stopAutoScroll cancels it.
     */
    public class AdHolder extends BaseItemHolder {
        LoopViewPager viewPager;
        AdPagerAdapter bannerAdapter;

        // outer adapter, reached by AdScrollTask
        final DiscoveryAdapter discoveryAdapter = DiscoveryAdapter.this;

        private Timer timer;
        private TimerTask timerTask;
        private CirclePageIndicator indicator;

        public AdHolder(View itemView) {
            super(itemView);

            viewPager = (LoopViewPager) itemView.findViewById(R.id.viewPager);
            indicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
        }

        @Override
        public void bind(ListItem item) {
            // A new pager adapter is built on every bind, so rebinding picks up the current ad
            // list.
            bannerAdapter = new AdPagerAdapter(viewPager, item.ads);
            viewPager.setAdapter(bannerAdapter);
            indicator.setViewPager(viewPager);

            if (!CollectionUtils.isEmpty(item.ads)) {
                // A single ad neither swipes nor shows the indicator, and startAutoScroll also
                // refuses to scroll it.
                if (item.ads.size() <= 1) {
                    indicator.setVisibility(View.GONE);
                    viewPager.setEnableSwipe(false);
                } else {
                    viewPager.setEnableSwipe(true);
                    indicator.setVisibility(View.VISIBLE);
                    // Touching down pauses the timer, and lifting or cancelling restarts it, so no
                    // automatic scroll runs while the finger is down. Returning false leaves the
                    // swipe to the pager.
                    viewPager.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    // 开启轮播效果
                                    startAutoScroll();
                                    break;
                                case MotionEvent.ACTION_DOWN:
                                    // 停止轮播效果
                                    stopAutoScroll();
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                    // Stopping first clears any timer from an earlier bind, since startAutoScroll
                    // does nothing while a timer exists.
                    stopAutoScroll();
                    startAutoScroll();
                }
            } else {
                // A null or empty ad list hides both the pager and the indicator.
                indicator.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }
        }

        /**
         * Schedules AdScrollTask after adIntervalMs and then every adIntervalMs. The timer == null
         * check keeps repeated calls from stacking timers.
         */
        public void startAutoScroll() {
            if (bannerAdapter != null && viewPager != null
                    && bannerAdapter.getCount() > 1
                    && timer == null) {
                timer = new Timer();
                timerTask = new AdScrollTask(this);
                timer.schedule(timerTask, adIntervalMs, adIntervalMs);
            }
        }

        /**
         * A cancelled Timer cannot schedule again. Both fields are nulled so startAutoScroll can
         * create fresh ones.
         */
        public void stopAutoScroll() {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    /**
     * One row holds either a discovery item (type 3 or 4) or the ad list (type 1). Group rows may
     * also carry the 0x10 and 0x20 markers.
     */
    class ListItem {
        public DiscoveryGroup.DiscoveryItem item;
        public int flags;
        public List<CircleAdBean> ads;

        public ListItem(DiscoveryGroup.DiscoveryItem item, int flags) {
            this.item = item;
            this.flags = flags;
        }

        /**
         * Banner rows always get flags 1, the banner view type.
         */
        public ListItem(List<CircleAdBean> ads) {
            this.ads = ads;
            this.flags = 1;
        }
    }

}
