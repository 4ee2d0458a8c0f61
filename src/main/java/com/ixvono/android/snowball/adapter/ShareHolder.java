/*
 * Looks up a share cell's logo, name and divider once. It then tags the cell with itself, so a
 * recycled cell is refilled without new lookups.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * Logo, name and left divider of one sharing platform cell; kept as the cell's tag.
 */
class ShareHolder {
    final ShareAdapter adapter;
    ImageView logoView;
    TextView nameView;
    View dividerView;

    ShareHolder(ShareAdapter adapter, View view) {
        this.adapter = adapter;
        logoView = (ImageView) view.findViewById(R.id.logo);
        nameView = (TextView) view.findViewById(R.id.name);
        dividerView = view.findViewById(R.id.divider);
        view.setTag(this);
    }
}
