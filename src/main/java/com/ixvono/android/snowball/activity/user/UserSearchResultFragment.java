/*
 * Shows user search results. The keyword comes in through the arguments, and setupList builds a
 * GenericUserAdapter and refreshes. loadPage asks the user service for one page of matches for the
 * current keyword, and UserSearchCallback writes them into the adapter.
 */
package com.ixvono.android.snowball.activity.user;

import android.os.Bundle;

import com.ixvono.android.snowball.adapter.user.GenericUserAdapter;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;

/**
 * The users whose name matches the keyword, a page at a time; a tap opens the profile.
 */
public class UserSearchResultFragment extends UserListActivity.BaseUserListFragment {
    public static final String KEY_KEYWORD = "keyword";

    UserService userService;
    GenericUserAdapter adapter;
    /**
     * Stays empty until onCreate reads the argument; setKeyword may replace it later.
     */
    private String keyword = "";

    public static UserSearchResultFragment newInstance(String keyword) {
        UserSearchResultFragment fragment = new UserSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(KEY_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns null when the key is missing.
        keyword = getArguments().getString(KEY_KEYWORD);
        userService = new UserServiceImpl(getActivity());
    }

    @Override
    public void setupList() {
        adapter = new GenericUserAdapter(getActivity());
        adapter.setItemClickListener(new UserClickListener());
        getRecyclerView().setAdapter(adapter);
        refresh(true);
    }

    @Override
    protected void loadPage(int page) {
        // The keyword is read on each call, so after setKeyword the page-1 response clears the old
        // results and later pages follow the new word. The page size comes from UserListActivity.
        userService.searchUser(keyword, page, UserListActivity.PAGE_SIZE, new UserSearchCallback(this, page));
    }

    /**
     * The next refresh searches for this keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
