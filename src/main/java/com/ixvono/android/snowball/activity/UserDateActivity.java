/*
 * Shows a paged list of one user's dates inside a fragment that this activity hosts. onCreate
 * passes the uid extra to DateListFragment as an argument. The fragment builds its service in
 * onCreate and its adapter in onActivityCreated, then starts the first load. Each page is fetched
 * through DateService.getUserDates with PAGE_SIZE items and answered through UserDateLoadCallback.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.ixvono.android.snowball.adapter.DateListAdapter2;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;

/**
 * TA的活动：the dates started by the user in the "uid" extra; a date opens its details.
 */
public class UserDateActivity extends BaseActivity {

    /**
     * Items asked for per page; the fragment's loadPage reads it too.
     */
    static final int PAGE_SIZE = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        showMessageRes(R.string.user_dates);
        // On recreation the fragment manager restores the existing fragment, so adding one here
        // again would stack a second list.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // A missing extra becomes uid 0.
            args.putLong("uid", getIntent().getLongExtra("uid", 0));
            DateListFragment fragment = new DateListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.list_layout, fragment).commit();
        }
    }

    public static class DateListFragment extends RecyclerListFragment {
        DateService dateService;
        DateListAdapter2 adapter;
        boolean hasMore;
        long uid;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            dateService = new DateServiceImpl(getActivity());
            // The arguments come from UserDateActivity.onCreate.
            uid = getArguments().getLong("uid");
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            adapter = new DateListAdapter2(getActivity());
            adapter.setItemClickListener(new UserDateClickListener(this));
            setAdapter(adapter);
            setLoadingState(true);
            // Runs after onCreate, so dateService and uid are set before any page load starts.
            onRefresh();
        }

        @Override
        protected void loadPage(int page) {
            // The second callback argument is 1 for page 1 and 0 for every later page.
            dateService.getUserDates(uid, page, PAGE_SIZE, new UserDateLoadCallback(this, page == 1 ? 1 : 0));
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getActivity());
        }

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_date_recycler;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }
    }
}
