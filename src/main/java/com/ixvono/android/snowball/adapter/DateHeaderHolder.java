/*
 * Finds the header title view once. Since the row's tag is this holder, a reused header row gets
 * the title view back from getTag.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The title of a section header row of NewDateAdapter; it tags the row with itself.
 */
class DateHeaderHolder {

    TextView titleView;

    DateHeaderHolder(View view) {
        titleView = (TextView) view.findViewById(R.id.list_item_header);
        view.setTag(this);
    }
}
