/*
 * Hosts a two-page swipe screen whose pages are the user's goods list and rainbow list, with a
 * toolbar picker tied to the pager. onCreate inflates the layout and binds the toolbar and pager
 * fields. initViews then builds the adapter, toolbar and pager, and initListeners adds the
 * page-change listener. The options menu shows one of two items depending on currentPage, which
 * starts at 0.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.activity.goods.MyGoodsListFragment;
import com.ixvono.android.snowball.utils.toolbar.ListPickerBuilder;
import com.ixvono.android.snowball.utils.ArrayUtils;

public class MyRainbowActivity extends BaseActivity{

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.pager)
    ViewPager mPager;

    MyRainbowPagerAdapter pagerAdapter = null;

    ListPickerBuilder toolbarHelper;
    private String[] titles = null;

    int currentPage;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, MyRainbowActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_commnet);
        // Binding must come before initViews, which dereferences mToolbar and mPager.
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        titles = new String[] {getString(R.string.goods_list),getString(R.string.rainbow_list)};
        // The adapter is built only once per activity instance; the titles array passed to it
        // supplies both the page count and the page titles.
        if (pagerAdapter == null) {
            pagerAdapter = new MyRainbowPagerAdapter(getSupportFragmentManager(),titles);
        }
        mToolbar.setTitle("");
        toolbarHelper = new ListPickerBuilder(this,mToolbar);
        toolbarHelper.init();
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_btn);
        mToolbar.setNavigationOnClickListener(new MyRainbowBackListener(this));

        // The adapter has to be attached before setCurrentItem and before the picker is bound,
        // since both act on the pager's pages.
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(currentPage);
        toolbarHelper.bindViewPager(mPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_address, menu);
        return true;
    }

    /**
     * Page 0 shows the shipping_address item and hides menu_coupon, and page 1 does the reverse;
     * any other value leaves both items as inflated.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (currentPage == 0) {
            menu.findItem(R.id.shipping_address).setVisible(true);
            menu.findItem(R.id.menu_coupon).setVisible(false);
        }else if (currentPage == 1) {
            menu.findItem(R.id.shipping_address).setVisible(false);
            menu.findItem(R.id.menu_coupon).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void initListeners() {
        mPager.addOnPageChangeListener(new MyRainbowPageChangeListener(this));
    }

    /**
     * Static, so it holds no reference to the activity; as a FragmentStatePagerAdapter it may
     * destroy off-screen page fragments and keep only their saved state.
     */
    private static class MyRainbowPagerAdapter extends FragmentStatePagerAdapter {
        String[] titles;

        public MyRainbowPagerAdapter(FragmentManager fm,String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // Two titles give a count of 2, so the pager only asks getItem for positions 0 and 1.
            return ArrayUtils.size(titles);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            // Position 0 builds the goods list fragment and position 1 the rainbow list fragment,
            // with a new instance on every call.
            switch (position) {
                case 0:
                    fragment = MyGoodsListFragment.newInstance();
                    break;

                case 1:
                    fragment = MyRainbowListFragment.newInstance();
                    break;
            }
            return fragment;
        }
    }
}
