/*
 * Dialog fragment that shows a live room's rankings on three tabbed pages. newInstance stores the
 * room and owner ids as arguments, and onCreate reads them back. onCreateView binds the views,
 * sets up the toolbar and builds a pager. The pager's own adapter adds each child RedTableFragment
 * to the child fragment manager when first needed and puts the child's view straight into the
 * pager. The selected index is kept in currentPage, saved in onSaveInstanceState and applied again
 * when the pager is rebuilt.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseDialogFragment;
import com.ixvono.android.snowball.utils.toolbar.ToolbarHelper;
import com.ixvono.android.snowball.widget.TabLayout;
import com.ixvono.android.snowball.utils.ArrayUtils;

/**
 * 直播间红单排行
 */
public class RoomBillboardTabFragment extends BaseDialogFragment {

    public static RoomBillboardTabFragment newInstance(String id, String roomOwnerId) {
        Bundle args = new Bundle();
        args.putString("key_room_id", id);
        args.putString("key_owner_id", roomOwnerId);
        RoomBillboardTabFragment fragment = new RoomBillboardTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String roomId, ownerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match the ones newInstance writes; getArguments is used without a null
        // check, so the fragment has to be created through newInstance. A missing id becomes "".
        roomId = getArguments().getString("key_room_id", "");
        ownerId = getArguments().getString("key_owner_id", "");
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Popup_RedTable;
    }

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.home_tabs)
    TabLayout mTabLayout;
    @Bind(R.id.pager)
    ViewPager mPager;
    int currentPage;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_table_tab, container, false);
        ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        // The screen stays on while this view is attached to a window.
        view.setKeepScreenOn(true);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "currentItem" is the one setupPager reads back.
        outState.putInt("currentItem", currentPage);
    }

    private void initViews(Bundle savedInstanceState) {

        mToolbar.setNavigationIcon(R.drawable.back_btn);
        mToolbar.setNavigationOnClickListener(new RoomBillboardBackListener(this));
        ToolbarHelper toolbarHelper = new ToolbarHelper(getContext(), mToolbar);
        toolbarHelper.setTitle(R.string.red_table);
        toolbarHelper.init();
        setupPager(savedInstanceState);
        setupPageListener();
    }

    private void setupPageListener() {
        mPager.addOnPageChangeListener(new RoomBillboardPageListener(this));
    }

    private void setupPager(Bundle savedInstanceState) {
        String[] titles = new String[]{getString(R.string.room_red_table),
                getString(R.string.week_red_table),
                getString(R.string.all_red_table),};
        // The room page is keyed by the room id, while the week and all-time pages use the owner
        // id. The types 1, 2 and 3 follow the order of the titles.
        Fragment[] fragments = new Fragment[]{
                RedTableFragment.newInstance(1, roomId),
                RedTableFragment.newInstance(2, ownerId),
                RedTableFragment.newInstance(3, ownerId)
        };
        // Child fragments restored by the child fragment manager are reused instead of new ones.
        for (int i = 0; i < fragments.length; i++) {
            // The tag is the class simple name plus the index, for example "RedTableFragment0".
            // This matches the tag instantiateItem uses when adding, so the lookup finds children
            // restored after recreation.
            Fragment restored = getChildFragmentManager().findFragmentByTag(fragments[i].getClass().getSimpleName() + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        RoomBillboardPagerAdapter adapter = new RoomBillboardPagerAdapter(getChildFragmentManager(), titles, fragments);
        mPager.setAdapter(adapter);
        if (savedInstanceState != null) {
            // On first creation currentPage keeps its field value; after recreation the saved
            // index replaces it, with 0 when the key is missing.
            currentPage = savedInstanceState.getInt("currentItem", 0);
        }
        mPager.setCurrentItem(currentPage);
        // Linked after the adapter and current item are set, so the tabs take their titles and
        // selection from the pager.
        mTabLayout.setupWithViewPager(mPager);
    }


    /**
     * The pages are the fragments' views rather than the fragments themselves, so isViewFromObject
     * compares by identity against the returned view.
     */
    private static class RoomBillboardPagerAdapter extends PagerAdapter {
        FragmentManager fragmentManager;
        String[] titles;
        Fragment[] fragments;

        public RoomBillboardPagerAdapter(FragmentManager fragmentManager, String[] titles, Fragment[] fragments) {
            this.fragmentManager = fragmentManager;
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; the fragment stays added, so a later instantiateItem
            // skips the transaction and reattaches the same view.
            container.removeView(fragments[position].getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragments[position];
            // The fragment is added without a container, so the manager creates its view but does
            // not place it. executePendingTransactions runs the add at once, so getView returns
            // the created view on the next line.
            if (!fragment.isAdded()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(fragment, fragment.getClass().getSimpleName() + position);
                transaction.commit();
                fragmentManager.executePendingTransactions();
            }
            View view = fragment.getView();
            // addView throws when the view already has a parent, so a view that is still attached
            // is returned without being added again.
            if (view.getParent() == null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public int getCount() {
            // Both titles and fragments hold three entries, so the count from titles also fits the
            // fragments array.
            return ArrayUtils.size(titles);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
