/*
 * Shows one user's live records in a three-column grid. The activity reads a title and uid from
 * its intent, sets the toolbar title and places a LiveMoneyListFragment for that uid into
 * R.id.list_layout. The fragment reads the uid from its arguments, builds its service, adapter and
 * grid in setupList and refreshes, and loadPage fetches pages of PAGE_SIZE records.
 */
package com.ixvono.android.snowball.activity.live;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.live.adapter.MoneyRecordAdapter;
import com.ixvono.android.snowball.activity.user.UserListActivity;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.zank.lib.util.DisplayUtils;

public class LiveMoneyListActivity extends BaseActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_UID = "uid";
    public static final int PAGE_SIZE = 60;

    private String userId;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        // Missing extras give null; a null uid is stored under "id" and read back as "" in the
        // fragment, since getString with a default returns the default for null.
        userId = getIntent().getStringExtra(KEY_UID);
        title = getIntent().getStringExtra(KEY_TITLE);

        setToolbarTitle(title);

        LiveMoneyListFragment fragment = LiveMoneyListFragment.newInstance(userId);
        getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
    }

    public static class LiveMoneyListFragment extends UserListActivity.BaseUserListFragment {

        MoneyRecordAdapter moneyAdapter;
        UserService userService;
        String userId;

        public static LiveMoneyListFragment newInstance(String userId) {
            LiveMoneyListFragment fragment = new LiveMoneyListFragment();
            putUidArgument(fragment, userId);

            return fragment;
        }

        /**
         * Replaces any arguments the fragment already had.
         */
        protected static void putUidArgument(LiveMoneyListFragment fragment, String userId) {
            Bundle args = new Bundle();
            args.putString("id", userId);
            fragment.setArguments(args);
        }

        @Override
        public void setupList() {
            userService = new UserServiceImpl(getActivity());
            moneyAdapter = new MoneyRecordAdapter(getActivity());
            getRecyclerView().setAdapter(moneyAdapter);
            getRecyclerView().setRecyclerPadding(DisplayUtils.dpToPx(getContext(), 5.0F), DisplayUtils.dpToPx(getContext(), 5.0F),
                    DisplayUtils.dpToPx(getContext(), 5.0F), DisplayUtils.dpToPx(getContext(), 10.0F));

            getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 3));

            // Refreshes only after the adapter and layout manager are set.
            refresh(true);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if(getArguments() != null) {
                userId = getArguments().getString("id", "");
            }
        }

        @Override
        protected void loadPage(int page) {
            // The page number goes both to the request and to LiveInfoCallback.
            userService.getLiveInfoByUserId(userId, page, PAGE_SIZE, new LiveInfoCallback(this, page));
        }
    }
}
