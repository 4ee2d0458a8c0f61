/*
 * Plain holder for one InviteListAdapter row; the adapter must assign its fields.
 */
package com.ixvono.android.snowball.adapter;

import android.widget.TextView;

import com.ixvono.android.snowball.volley.AsyncImageView;

/**
 * The views of one row of InviteListAdapter, filled in and tagged by the adapter.
 */
class InviteViewHolder {

    TextView usernameView;
    AsyncImageView avatarView;
    TextView timeView;
}
