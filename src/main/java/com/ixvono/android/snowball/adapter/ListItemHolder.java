/*
 * Keeps the views of one list row of ListAsGridHomeAdapter, the list-style counterpart of
 * GridItemHolder over the same image and distance ids. Each view is found once when the row is
 * inflated, and the holder is stored as the row's tag. This lets the adapter refill a recycled row
 * without searching again. Unlike the grid cell, sexTypeText is cast to a TextView here.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The views of a list row of ListAsGridHomeAdapter; it tags the row with itself.
 */
class ListItemHolder {

    final ListAsGridHomeAdapter adapter;
    ImageView featureImage;
    TextView distanceText;
    TextView usernameText;
    TextView lastActiveText;
    TextView sexTypeText;
    TextView infoText;
    TextView relationshipText;
    TextView descText;
    ImageView avatarImage;

    /**
     * Must run once for each new row. Missing ids leave null fields, and a view of another type
     * throws ClassCastException.
     */
    ListItemHolder(ListAsGridHomeAdapter adapter, View view) {
        this.adapter = adapter;
        featureImage = (ImageView) view.findViewById(R.id.home_feature);
        distanceText = (TextView) view.findViewById(R.id.home_distance);
        usernameText = (TextView) view.findViewById(R.id.home_username);
        lastActiveText = (TextView) view.findViewById(R.id.home_last_active);
        sexTypeText = (TextView) view.findViewById(R.id.home_sex_type);
        infoText = (TextView) view.findViewById(R.id.home_info);
        relationshipText = (TextView) view.findViewById(R.id.home_relationship);
        descText = (TextView) view.findViewById(R.id.home_desc);
        avatarImage = (ImageView) view.findViewById(R.id.home_avatar);
        view.setTag(this);
    }
}
