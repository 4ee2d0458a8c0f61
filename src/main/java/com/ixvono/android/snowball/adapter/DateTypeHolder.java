/*
 * Keeps the icon and name views of one DateTypeAdapter grid cell, found once per inflated cell and
 * stored as the cell's tag, so a recycled cell is filled without another lookup.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The icon and name of one cell of DateTypeAdapter's grid; it tags the cell with itself.
 */
class DateTypeHolder {

    final DateTypeAdapter adapter;
    ImageView icon;
    TextView name;

    DateTypeHolder(DateTypeAdapter adapter, View view) {
        this.adapter = adapter;
        icon = (ImageView) view.findViewById(R.id.date_pic);
        name = (TextView) view.findViewById(R.id.date_type);
        view.setTag(this);
    }
}
