/*
 * Keeps the views of one grid cell of ListAsGridHomeAdapter, found once by id when the cell is
 * inflated. The holder is stored as the cell's tag, so the adapter can refill a recycled cell
 * without lookups. sexTypeIcon and onlineView are plain Views, so only their visibility or
 * background is set through these fields.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The views of a grid cell of ListAsGridHomeAdapter; it tags the cell with itself.
 */
class GridItemHolder {

    final ListAsGridHomeAdapter adapter;
    View sexTypeIcon;
    View onlineView;
    ImageView featureImage;
    TextView distanceText;
    ImageView avatarImage;

    /**
     * Must run once for each inflated cell. Any id the layout lacks leaves its field null.
     */
    GridItemHolder(ListAsGridHomeAdapter adapter, View view) {
        this.adapter = adapter;
        sexTypeIcon = view.findViewById(R.id.home_sex_type);
        onlineView = view.findViewById(R.id.home_online);
        featureImage = (ImageView) view.findViewById(R.id.home_feature);
        distanceText = (TextView) view.findViewById(R.id.home_distance);
        avatarImage = (ImageView) view.findViewById(R.id.home_avatar);
        view.setTag(this);
    }
}
