/*
 * Provides a two-tab screen that pages between nearby people and a circle list. onCreate builds
 * the tab titles and a pager adapter on the child fragment manager. onCreateView binds the views,
 * makes the toolbar the activity's action bar, attaches a list picker helper to it and links that
 * helper to the pager. The selected tab index is written to the saved state and read back from it
 * when the view is rebuilt.
 */
package com.ixvono.android.snowball.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.activity.base.BaseSupportFragment;
import com.ixvono.android.snowball.activity.circle.CircleListFragment;
import com.ixvono.android.snowball.utils.toolbar.ListPickerBuilder;
import com.ixvono.android.snowball.utils.ArrayUtils;
import com.zank.lib.util.Logger;

public class NearbyTabFragment extends BaseSupportFragment {

    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * This instance lives as long as the fragment, so it is reused when the view is rebuilt.
     */
    TabPagerAdapter pagerAdapter = null;
    private String[] titles = null;
    ListPickerBuilder toolbarHelper;
    /**
     * Written to the saved state and restored in setupPager; it starts at 0, the nearby tab.
     */
    int currentItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("LiveTabFragment ---savedInstanceState");
        titles = new String[]{getString(R.string.nearby), getString(R.string.tab_circle)};
        if (pagerAdapter == null) {
            // The child fragment manager is required because the tab fragments are nested inside
            // this fragment.
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), titles);
        }

        // Lets this fragment add items to the activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    @android.support.annotation.Nullable
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
                             @android.support.annotation.Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nearby, container, false);
        ButterKnife.bind(this, rootView);
        // Must run after ButterKnife.bind, since it uses mToolbar and mPager.
        setupToolbar(savedInstanceState);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentItem", currentItem);
    }

    private void setupToolbar(Bundle savedInstanceState) {

        ((android.support.v7.app.AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
        if (mToolbar != null) {
            // The helper is set up before setupPager, which binds it to the pager.
            toolbarHelper = new ListPickerBuilder(getActivity(), mToolbar);
            toolbarHelper.init();
            setupPager(savedInstanceState);
            addPageListener();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Forces the activity to rebuild its options menu so it includes this fragment's items.
        getActivity().supportInvalidateOptionsMenu();
    }

    private void addPageListener() {
        mPager.addOnPageChangeListener(new NearbyPageChangeListener(this));
    }

    private void setupPager(Bundle savedInstanceState) {
        mPager.setAdapter(pagerAdapter);
        if (savedInstanceState != null) {
            // When there is no saved state, the index kept in the field is used, which is 0 on a
            // first start.
            currentItem = savedInstanceState.getInt("currentItem", 0);
        }
        mPager.setCurrentItem(currentItem);
        // Binding comes after setAdapter and setCurrentItem, so the helper sees the filled pager
        // at its current page.
        toolbarHelper.bindViewPager(mPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    private static class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        String[] titles;

        public TabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The tab count follows the titles array, which has two entries here.
            return ArrayUtils.size(titles);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null, but with two titles only those two are
            // requested.
            BaseFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = NearbyPeopleFragment.newInstance();
                    break;

                case 1:
                    fragment = CircleListFragment.newInstance();
                    break;
            }
            return fragment;
        }

    }
}
