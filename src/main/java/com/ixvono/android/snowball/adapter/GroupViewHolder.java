/*
 * Plain holder for the views of one GroupAdapter row. Nothing is looked up here, so the adapter
 * must assign every field before it binds the row.
 */
package com.ixvono.android.snowball.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.volley.AsyncImageView;

/**
 * The views of one row of GroupAdapter, filled in and tagged by the adapter.
 */
class GroupViewHolder {

    LinearLayout clickArea;
    LinearLayout normalLayout;
    AsyncImageView avatarView;
    TextView nameView;
    TextView countView;
    TextView distanceView;
    TextView descView;
    TextView tagsView;
    ImageView tagIconView;
    TextView hotView;
}
