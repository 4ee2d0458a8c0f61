/*
 * Lists people near the user's stored location. setupList builds a one-column NearbyUserAdapter
 * and asks the base fragment to refresh, and each loadPage requests one page around the session's
 * coordinates, handing the result to NearbyPeopleCallback.
 */
package com.ixvono.android.snowball.activity.user;

import android.os.Bundle;

import com.ixvono.android.snowball.adapter.NearbyUserAdapter;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * The people near the user, nearest first, as a list; a tap opens the profile.
 */
public class NearbyPeopleFragment extends UserListActivity.BaseUserListFragment {
    /**
     * The number of rows asked for in each request.
     */
    static final int PAGE_SIZE = 36;

    UserService userService;
    NearbyUserAdapter adapter;

    public static NearbyPeopleFragment newInstance() {
        NearbyPeopleFragment fragment = new NearbyPeopleFragment();
        // Passes 0 and the signed-in user's id to the base fragment's arguments.
        setArgs(fragment, 0, UserSession.getInstance().getUserId());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadPage needs this service.
        userService = new UserServiceImpl(getActivity());
    }

    @Override
    public void setupList() {
        // layout mode 0 is the one-column list
        adapter = new NearbyUserAdapter(getActivity(), 0);
        adapter.setItemClickListener(new UserClickListener());
        getRecyclerView().setAdapter(adapter);
        refresh(true);
    }

    @Override
    protected void loadPage(int page) {
        // The coordinates are read on each call, so a later location update takes effect from the
        // next page on.
        UserSession session = UserSession.getInstance();
        userService.getUsersNearBy(session.getLatitude(), session.getLongitude(), "nearby", null, page, PAGE_SIZE, 0,
                new NearbyPeopleCallback(this, page), false);
    }
}
