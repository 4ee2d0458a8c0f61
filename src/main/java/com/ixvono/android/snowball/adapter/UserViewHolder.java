/*
 * Finds the six views of a stranger list row once, from online indicator to tags, and stores them.
 * The row is tagged with the holder so the search adapter can rebind it without further lookups.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The views of one item_stranger_list row of the user search; kept as the row's tag.
 */
class UserViewHolder {
    final UserSearchAdapter adapter;
    View onlineIndicator;
    TextView distance;
    TextView username;
    ImageView avatar;
    TextView details;
    TextView tags;

    UserViewHolder(UserSearchAdapter adapter, View view) {
        this.adapter = adapter;
        onlineIndicator = view.findViewById(R.id.online);
        distance = (TextView) view.findViewById(R.id.distance);
        username = (TextView) view.findViewById(R.id.username);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        details = (TextView) view.findViewById(R.id.detail);
        tags = (TextView) view.findViewById(R.id.tags);
        view.setTag(this);
    }
}
