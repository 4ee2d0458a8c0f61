/*
 * Shows the user's circles in a pull-to-refresh list whose header holds an ad pager and a pair of
 * tabs, with a matching tab bar in the root layout. Loading starts in onViewCreated through
 * CircleServiceImpl, and onCircleDataLoaded builds the header on the first non-null result and
 * only updates adapters afterwards. A refresh gesture or a CounterHolder or DurationHolder event
 * reloads the same query. The ad pager rotates on a java.util.Timer that starts and stops with the
 * lifecycle, gated by the paused flag. EventBus registration is tied to the view: it is registered
 * in onCreateView and unregistered in onDestroyView.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.activity.CircleSearchDefaultActivity;
import com.ixvono.android.snowball.activity.base.TPBaseFragment;
import com.ixvono.android.snowball.adapter.CircleListAdapter2;
import com.ixvono.android.snowball.bean.CircleBean;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.event.CounterHolder;
import com.ixvono.android.snowball.event.DurationHolder;
import com.ixvono.android.snowball.utils.PreferenceUtils;
import com.ixvono.android.snowball.widget.LoopViewPager;
import com.ixvono.android.snowball.widget.PullRefreshLayout;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class CircleFragment extends TPBaseFragment implements
        PullRefreshLayout.OnRefreshListener {

    public static final int REQUEST_CODE_FOR_REFRESH = 1;

    public static final int RESULT_CODE_FOR_REFRESH = 2;

    PullRefreshLayout refreshLayout;

    private ListView listView;

    /**
     * The header tabs live in the list header, created in onCircleDataLoaded, while tabOne and
     * tabTwo sit in the root tab bar; onClick recolors both pairs so they stay in step.
     */
    TextView headerTabOne;

    private TextView tabOne;

    private TextView headerTabTwo;

    private TextView tabTwo;

    CircleListAdapter2 circleAdapter;

    AdPagerAdapter adPagerAdapter;

    private CirclePageIndicator pageIndicator;

    LoopViewPager adViewPager;

    View headerLayout;

    // 放置ListView的Header中的广告的
    RelativeLayout adContainer;

    // 最底部的TabBar,是一个跳转按钮,跳转到搜索圈子页面
    private View footerView;

    RelativeLayout tabBar;

    private View tabIndicator;

    private View tabIndicatorShadow;

    /**
     * Set from onPause, onResume and onHiddenChanged; startAdRotation does nothing while it is
     * true.
     */
    boolean paused;

    /**
     * In milliseconds, and used both as the first delay and as the period, so the first switch
     * comes 10 s after the start.
     */
    private final int adSwitchInterval = 10000;

    /**
     * A non-null timer means rotation is running, and startAdRotation refuses to create a second
     * one.
     */
    private Timer adTimer;

    private TimerTask adTimerTask;

    /**
     * The x value the indicator was last animated to, used as the start of the next animation; it
     * starts at 0.
     */
    private int indicatorOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot is required because the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.activity_circle_alpha, container, false);

        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        listView = (ListView) rootView.findViewById(R.id.listview);
        headerLayout = rootView.findViewById(R.id.relativeLayoutTabAd);
        this.listView.setHeaderDividersEnabled(false);

        tabBar = (RelativeLayout) rootView.findViewById(R.id.tabBarCircleTabs);
        tabIndicatorShadow = rootView.findViewById(R.id.viewTabIndicatorShadow);
        tabOne = (TextView) rootView.findViewById(R.id.textViewTabOne);
        tabTwo = (TextView) rootView.findViewById(R.id.textViewTabTwo);

        // Paired with the unregister in onDestroyView, so the onEvent handlers only fire while the
        // list and refresh layout exist.
        EventBus.getDefault().register(this);

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner is shown before loadMyCircles runs below, because the first load is not
        // started by a pull gesture.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);

        // Both tab-bar labels are routed to this fragment's onClick, which matches them by view
        // id.
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);

        this.listView.setOnItemClickListener(new ItemClickListener(this));

        this.listView.setOnScrollListener(new ScrollListener(this));

        loadMyCircles();
    }

    private void onSimpleCircleLoaded(CircleItemBean data) {
        // The 300 ms delay is posted on the list, so ShowSimpleCircleTask runs on the UI thread.
        this.listView.postDelayed(new ShowSimpleCircleTask(this, data), 300);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_circle, menu);
        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add-circle item is handled here; every other item falls through to the
        // superclass result.
        boolean bRet = true;

        switch (item.getItemId()) {
            case R.id.action_add_circle:
                startActivity(new Intent(this.getMainActivity(), CircleSearchDefaultActivity.class));
                break;

            default:
                bRet = super.onOptionsItemSelected(item);
        }

        return bRet;
    }

    public void rollTop() {
        if (this.listView != null) {
            this.listView.smoothScrollToPosition(0);
        }
    }

    /**
     * EventBus picks the handler by parameter type. Both events show the spinner and run the same
     * reload as a pull.
     */
    public void onEvent(CounterHolder event) {
        this.refreshLayout.setRefreshing(true);
        this.onRefresh();
    }

    public void onEvent(DurationHolder event) {
        this.refreshLayout.setRefreshing(true);
        this.onRefresh();
    }

    /**
     * A new service object is built on each call, and the stored numeric user id is sent as a
     * string.
     */
    private void loadMyCircles() {
        CircleServiceImpl circleSerivce = new CircleServiceImpl(this.getMainActivity());
        long uid = SnowballAppSettings.getInstance(this.getMainActivity()).getUserId();
        circleSerivce.queryMyCircle(String.valueOf(uid), new CircleQueryCallback(this), false);
    }

    final void showCircleTipIfNeeded() {
        // The tip is posted at most once per preference state, after a 500 ms delay.
        if (!PreferenceUtils.getInstance(this.getMainActivity()).hasAlreadyShowedCircleTip()) {
            this.listView.postDelayed(new CircleTipTask(this), 500);
        }
    }

    void onCircleDataLoaded(CircleBean data) {
        // Results can arrive after the fragment has detached, so they are dropped when there is no
        // activity or it is no longer added.
        if (null == this.getMainActivity() || !this.isAdded()) {
            return;
        }

        if (data != null) {
            // A non-null pager adapter means the header was already built, so later loads only
            // swap the ads and reset the pager's adapter.
            if (this.adPagerAdapter != null) {
                this.adPagerAdapter.setAds(data.getAd());
                this.adViewPager.setAdapter(this.adPagerAdapter);
            } else {
                // 如果是第一次数据加载则是显示广告的Viewpager
                this.adPagerAdapter = new AdPagerAdapter(this, data.getAd());
                View adPagerView = View.inflate(this.getMainActivity(), R.layout.fragment_circle_tab_ad, null);
                this.adContainer = (RelativeLayout) adPagerView.findViewById(R.id.relativeLayoutAdContainer);

                this.footerView = View.inflate(this.getMainActivity(), R.layout.fragment_circle_tab_footer, null);

                this.adViewPager = (LoopViewPager) adPagerView.findViewById(R.id.viewPagerAds);
                this.pageIndicator = (CirclePageIndicator) adPagerView
                        .findViewById(R.id.circleIndicatorAds);

                this.tabIndicator = adPagerView.findViewById(R.id.viewTabIndicator);
                this.headerTabOne = (TextView) adPagerView.findViewById(R.id.textViewTabOne);
                this.headerTabTwo = (TextView) adPagerView.findViewById(R.id.textViewTabTwo);

                this.headerTabOne.setOnClickListener(this);
                this.headerTabTwo.setOnClickListener(this);

                this.adViewPager.setAdapter(this.adPagerAdapter);
                this.pageIndicator.setViewPager(this.adViewPager);

                // The header is added before the list adapter is first set at the end of this
                // method. On older platform versions, ListView accepts header views only before
                // setAdapter.
                this.listView.addHeaderView(adPagerView);

                this.addFooterView();

                // Giving the footer this id makes onClick send its clicks to the circle search
                // screen.
                footerView.setId(R.id.textviewHeaderLabel);
                footerView.setOnClickListener(this);

                this.headerTabOne.postDelayed(new AdHeaderTask(this), 200);
            }

            // 没有广告数据时隐藏广告区域; 只有一条广告时不轮播
            if (data.getAd() != null) {
                // With zero or one ad, the indicator is hidden and swiping is turned off. With
                // more ads, rotation is stopped and then started again, because startAdRotation
                // will not replace a running timer. For example, a refresh that returns 3 ads
                // restarts the 10 s cycle.
                if (data.getAd().size() <= 1) {
                    this.pageIndicator.setVisibility(View.GONE);
                    this.adViewPager.setEnableSwipe(false);
                } else {
                    this.adViewPager.setEnableSwipe(true);
                    this.pageIndicator.setVisibility(View.VISIBLE);
                    this.adViewPager.setOnTouchListener(new AdTouchListener(this));
                    this.stopAdRotation();
                    this.startAdRotation();
                }
            } else {
                // A null ad list hides both the indicator and the pager.
                this.pageIndicator.setVisibility(View.GONE);
                this.adViewPager.setVisibility(View.GONE);
            }
        }

        // 以下来是主要信息加载
        if (data != null) {
            // When the interest data is null, the list keeps whatever adapter and data it already
            // had.
            if (data.getInterest() != null) {
                if (this.circleAdapter != null) {
                    this.circleAdapter.setCircleBean(data);
                    this.circleAdapter.notifyDataSetChanged();
                } else {
                    this.circleAdapter = new CircleListAdapter2(data, this.getMainActivity());
                    this.circleAdapter.setViewMode(12);
                    this.listView.setAdapter(this.circleAdapter);
                }
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before stopping, so nothing can restart rotation until onResume clears
        // it.
        this.paused = true;
        this.stopAdRotation();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        this.startAdRotation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("", "onHiddenChanged=" + hidden);
        super.onHiddenChanged(hidden);
        // Hiding the fragment counts as pausing, which keeps rotation off while another fragment
        // is shown in its place.
        this.paused = hidden;
        if (!hidden) {
            this.startAdRotation();
        } else {
            this.stopAdRotation();
        }
    }

    final void startAdRotation() {
        // Rotation needs the fragment visible, the header built and more than one page; the null
        // check on the timer makes repeated calls harmless.
        if (!this.paused
                && this.adPagerAdapter != null
                && this.adViewPager != null
                && this.adPagerAdapter.getCount() > 1
                && this.adTimer == null) {
            this.adTimer = new Timer();
            this.adTimerTask = new AdRotationTask(this);
            // TimerTask runs on the Timer's own background thread, not the UI thread.
            this.adTimer.schedule(this.adTimerTask, this.adSwitchInterval, this.adSwitchInterval);
        }
    }

    final void stopAdRotation() {
        Log.d("", "stopTimerForAdViewPager");
        // A cancelled Timer cannot be scheduled again, so it is dropped to null and
        // startAdRotation builds a fresh one.
        if (this.adTimer != null) {
            this.adTimer.cancel();
            this.adTimer.purge();
            this.adTimer = null;
        }

        if (this.adTimerTask != null) {
            this.adTimerTask.cancel();
            this.adTimerTask = null;
        }
    }

    @Override
    public void onRefresh() {
        this.loadMyCircles();
    }

    @Override
    public void onClick(View view) {
        // The selected tab turns dark grey (0x44) and the other light grey (0xa2), in both the
        // header and the bar. The indicator then slides under the selected tab, and the superclass
        // still gets the click.
        switch (view.getId()) {
            case R.id.textviewHeaderLabel:
                startActivity(new Intent(this.getMainActivity(), CircleSearchDefaultActivity.class));
                break;
            case R.id.textViewTabOne:
                this.headerTabOne.setTextColor(Color.rgb(0x44, 0x44, 0x44));
                this.headerTabTwo.setTextColor(Color.rgb(0xa2, 0xa2, 0xa2));
                this.tabOne.setTextColor(Color.rgb(0x44, 0x44, 0x44));
                this.tabTwo.setTextColor(Color.rgb(0xa2, 0xa2, 0xa2));

                this.moveIndicatorToTabOne(new TabOneAnimatorListener(this));
                break;

            case R.id.textViewTabTwo:
                this.headerTabTwo.setTextColor(Color.rgb(0x44, 0x44, 0x44));
                this.headerTabOne.setTextColor(Color.rgb(0xa2, 0xa2, 0xa2));
                this.tabTwo.setTextColor(Color.rgb(0x44, 0x44, 0x44));
                this.tabOne.setTextColor(Color.rgb(0xa2, 0xa2, 0xa2));

                this.moveIndicatorToTabTwo(new TabTwoAnimatorListener(this));
                break;
            default:
                break;
        }
        super.onClick(view);
    }

    final void removeFooterView() {
        // The count check makes these calls safe to repeat: at most one footer is added, and
        // removal is skipped when none is present.
        if (this.footerView != null && this.listView.getFooterViewsCount() > 0) {
            this.listView.removeFooterView(footerView);
        }
    }

    final void addFooterView() {
        if (this.footerView != null && listView.getFooterViewsCount() == 0) {
            this.listView.addFooterView(footerView);
        }
    }

    // 将指示条及其阴影移动到第二个Tab下方
    private void moveIndicatorToTabTwo(AnimatorListener l) {
        int[] location = new int[2];
        // The array is filled first from the indicator and then overwritten by the tab's window
        // position, so only the tab's x is used.
        this.tabIndicator.getLocationOnScreen(location);
        this.headerTabTwo.getLocationInWindow(location);

        // This centres the indicator under the tab. For example, a tab at x 360 with width 360 and
        // an indicator of width 120 gives 360 + 180 - 60 = 480.
        int targetOffset = location[0] + this.headerTabTwo.getMeasuredWidth() / 2 - this.tabIndicator.getMeasuredWidth() / 2;

        // The animation starts from the stored offset rather than the view's current x. The shadow
        // moves over the same 300 ms, but only the indicator carries the listener.
        ObjectAnimator indicatorAnimator = ObjectAnimator.ofFloat(this.tabIndicator, "x", new float[] {this.indicatorOffset, targetOffset }).setDuration(300);
        indicatorAnimator.addListener(l);
        indicatorAnimator.start();

        ObjectAnimator
                .ofFloat(this.tabIndicatorShadow, "x", new float[] {this.indicatorOffset, targetOffset })
                .setDuration(300)
                .start();
        // This is stored at once, so a second tap during the animation starts from the new target.
        this.indicatorOffset = targetOffset;
    }

    // 将指示条及其阴影移动到第一个Tab下方
    private void moveIndicatorToTabOne(AnimatorListener l) {
        int[] location = new int[2];
        this.tabIndicator.getLocationOnScreen(location);
        this.headerTabOne.getLocationInWindow(location);

        // Same centring as for tab two, using the first tab's position and width.
        int targetOffset = location[0] + this.headerTabOne.getMeasuredWidth() / 2 - this.tabIndicator.getMeasuredWidth() / 2;

        ObjectAnimator indicatorAnimator = ObjectAnimator.ofFloat(this.tabIndicator, "x", new float[] { this.indicatorOffset, targetOffset }).setDuration(300);
        indicatorAnimator.addListener(l);
        indicatorAnimator.start();

        ObjectAnimator
                .ofFloat(this.tabIndicatorShadow, "x", new float[] { this.indicatorOffset, targetOffset })
                .setDuration(300)
                .start();
        this.indicatorOffset = targetOffset;
    }

    void setAdapterMode(int mode) {
        // The mode is changed only when it differs; no data-change notification is sent here.
        if (this.circleAdapter != null && this.circleAdapter.getViewMode() != mode) {
            this.circleAdapter.setViewMode(mode);
        }
    }

}
