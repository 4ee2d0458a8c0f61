/*
 * Lists people around a fixed map point. newInstance stores the coordinates in the arguments, and
 * onCreate reads them back and makes the user service. setupList builds a one-column adapter and
 * refreshes, and each loadPage requests one page around that point through
 * SearchResultPeopleCallback.
 */
package com.ixvono.android.snowball.activity.user;

import android.os.Bundle;

import com.ixvono.android.snowball.adapter.NearbyUserAdapter;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;

/**
 * The people around a place picked on the look-around map, nearest first, as a list; a tap opens
 * the profile.
 */
public class SearchResultPeopleFragment extends UserListActivity.BaseUserListFragment {
    /**
     * The argument keys for the point's latitude and longitude.
     */
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    static final int PAGE_SIZE = 36;

    UserService userService;
    NearbyUserAdapter adapter;
    double latitude;
    double longitude;

    public static SearchResultPeopleFragment newInstance(double latitude, double longitude) {
        SearchResultPeopleFragment fragment = new SearchResultPeopleFragment();
        Bundle args = new Bundle();
        args.putDouble(KEY_LAT, latitude);
        args.putDouble(KEY_LNG, longitude);
        // Unlike fields, arguments survive the system recreating the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance, because getArguments is null otherwise.
        // A missing key reads as 0.0.
        latitude = getArguments().getDouble(KEY_LAT);
        longitude = getArguments().getDouble(KEY_LNG);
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

    /**
     * The point stays fixed for the fragment's life. Each page number goes to the callback, so
     * page 1 clears the list.
     */
    @Override
    protected void loadPage(int page) {
        // Searched as the map does it, without the people filter.
        userService.getUsersNearBy(latitude, longitude, "map", null, page, PAGE_SIZE, 0,
                new SearchResultPeopleCallback(this, page), false);
    }
}
