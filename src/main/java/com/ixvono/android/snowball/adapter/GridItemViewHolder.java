/*
 * Keeps the views of one PeopleGridAdapter cell, looked up once per inflated cell and stored as
 * the cell's tag. The adapter can then fill a recycled cell straight from the fields, without
 * another search.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The views of one cell of PeopleGridAdapter; it tags the cell with itself.
 */
class GridItemViewHolder {

    final PeopleGridAdapter adapter;
    View onlineIndicator;
    TextView nameText;
    ImageView vipIcon;
    View dateIcon;
    ImageView avatar;

    /**
     * Runs once for each new cell. An id missing from the layout leaves its field null, and a view
     * of the wrong type throws ClassCastException.
     */
    GridItemViewHolder(PeopleGridAdapter adapter, View view) {
        this.adapter = adapter;
        onlineIndicator = view.findViewById(R.id.people_online);
        nameText = (TextView) view.findViewById(R.id.people_name);
        vipIcon = (ImageView) view.findViewById(R.id.people_vip);
        dateIcon = view.findViewById(R.id.people_date);
        avatar = (ImageView) view.findViewById(R.id.people_avatar);
        view.setTag(this);
    }
}
