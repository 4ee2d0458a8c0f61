/*
 * Maps a tapped grid position to the fragment's users list and starts ProfileActivity with that
 * user's id, avatar and name.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.activity.i.GridItemClickListener;
import com.ixvono.android.snowball.bean.UserBean;

/**
 * Opens the profile of the tapped user of the search results.
 */
class GridClickListener implements GridItemClickListener {

    final UserSearchResultFragment fragment;

    GridClickListener(UserSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGridItemClicked(View view, int position, long id) {
        // The position indexes the fragment's users list directly, so the grid must show exactly
        // that list in the same order.
        UserBean user = fragment.users.get(position);
        Intent intent = new Intent(fragment.getActivity(), ProfileActivity.class);
        // The cast stores the id as a long extra, and the receiver must read it as a long.
        intent.putExtra("uid", (long) user.getUid());
        intent.putExtra("avatar", user.getAvatar());
        intent.putExtra("username", user.getUsername());
        fragment.startActivity(intent);
    }
}
