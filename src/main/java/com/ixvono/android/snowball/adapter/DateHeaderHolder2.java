/*
 * Looks up the header title view a single time. A reused header row recovers it through getTag,
 * because the holder tags the row.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The title of a section header row of DateAdapter; it tags the row with itself.
 */
class DateHeaderHolder2 {

    TextView title;

    DateHeaderHolder2(View view) {
        title = (TextView) view.findViewById(R.id.list_item_header);
        view.setTag(this);
    }
}
