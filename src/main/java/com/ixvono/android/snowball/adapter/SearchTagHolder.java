/*
 * Finds the name TextView of a search tag row once and tags the row with the holder for reuse.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The name of one search tag; kept as the row's tag.
 */
class SearchTagHolder {
    final SearchTagsAdapter adapter;
    TextView nameView;

    SearchTagHolder(SearchTagsAdapter adapter, View view) {
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.name);
        view.setTag(this);
    }
}
