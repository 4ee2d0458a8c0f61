/*
 * Finds the six child views of a mark row once and keeps them in fields. The adapter can then
 * rebind a recycled row by reading its tag instead of searching the view tree again.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The views of one row of MarkActivityAdapter; it tags the row with itself.
 */
class MarkItemHolder {

    final MarkActivityAdapter adapter;
    ImageView avatarImage;
    TextView usernameText;
    TextView distanceText;
    TextView infoText;
    View contentView;
    View chatView;

    MarkItemHolder(MarkActivityAdapter adapter, View view) {
        this.adapter = adapter;
        avatarImage = (ImageView) view.findViewById(R.id.mark_avatar);
        usernameText = (TextView) view.findViewById(R.id.mark_username);
        distanceText = (TextView) view.findViewById(R.id.mark_distance);
        infoText = (TextView) view.findViewById(R.id.mark_info);
        contentView = view.findViewById(R.id.mark_content);
        chatView = view.findViewById(R.id.mark_chat);
        // The tag is set only after every lookup, so a holder read back from a row is always
        // complete. An id missing from the layout leaves its field null.
        view.setTag(this);
    }
}
