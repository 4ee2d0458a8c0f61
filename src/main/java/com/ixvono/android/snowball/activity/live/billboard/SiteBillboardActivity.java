/*
 * Platform-wide leaderboard screen with two pages, outgoing and income rankings, each shown by a
 * BillboardFragment. onCreate sets the layout and binds views with ButterKnife. It then builds the
 * pager and the toolbar, with a ListPickerBuilder bound to the pager, and finally adds the page
 * listener. The static start method launches the screen from any Context.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.utils.toolbar.ListPickerBuilder;
import com.ixvono.android.snowball.utils.ArrayUtils;

/**
 * 平台排行榜
 */
public class SiteBillboardActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.pager)
    ViewPager mPager;

    ListPickerBuilder toolbarHelper;
    int currentPage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SiteBillboardActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_commnet);
        ButterKnife.bind(this);
        setupViews();
        setupPageListener();
    }

    private void setupPageListener() {
        mPager.addOnPageChangeListener(new SiteBillboardPageListener(this));
    }

    private void setupViews() {
        SiteBillboardPagerAdapter pagerAdapter = new SiteBillboardPagerAdapter(getSupportFragmentManager());
        // The title is blanked before the toolbar is handed to ListPickerBuilder, which is bound
        // to the pager at the end of this method.
        mToolbar.setTitle("");
        toolbarHelper = new ListPickerBuilder(this, mToolbar);
        toolbarHelper.init();
        mToolbar.setNavigationIcon(R.drawable.back_btn);
        mToolbar.setNavigationOnClickListener(new SiteBillboardBackListener(this));
        mPager.setAdapter(pagerAdapter);
        // Nothing in onCreate assigns currentPage, so it still holds its default 0 here and the
        // pager opens on the first page.
        mPager.setCurrentItem(currentPage);
        // Bound only after the adapter and current item are set, so the builder sees a pager that
        // is already filled.
        toolbarHelper.bindViewPager(mPager);
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen pages and call getItem again to recreate
     * them, so getItem must build a new fragment for each position every time.
     */
    private class SiteBillboardPagerAdapter extends FragmentStatePagerAdapter {
        String[] titles;

        public SiteBillboardPagerAdapter(FragmentManager fm) {
            super(fm);
            titles = new String[]{getString(R.string.outgo_billboard), getString(R.string.income_billboard)};
        }

        @Override
        public int getCount() {
            return ArrayUtils.size(titles);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            BillboardFragment fragment = null;
            // Position 0 (the outgoing title) creates type 2, and position 1 (the income title)
            // creates type 1, so this switch must stay in step with the titles order. Any other
            // position would give null, but getCount limits positions to 0 and 1.
            switch (position) {
                case 0: {
                    fragment = BillboardFragment.newInstance(2);
                    break;
                }
                case 1: {
                    fragment = BillboardFragment.newInstance(1);
                    break;
                }
            }
            return fragment;
        }
    }
}
