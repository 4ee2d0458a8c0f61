/*
 * Wraps an inflated header layout in a LinearLayout whose visible part is just the container's
 * height. The list sets that height as the user drags and reads it back to judge how far the
 * header is open.
 */
package com.ixvono.android.snowball.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The pull-to-refresh header of MMListView: as much of it shows as the list pulls it open, and its
 * hint follows the state (0 pull, 1 release to refresh, 2 refreshing).
 */
class RefreshHeaderView extends LinearLayout {
    final MMListView listView;
    private final View container;
    private final TextView hintText;

    RefreshHeaderView(MMListView listView, Context context) {
        super(context);
        this.listView = listView;
        container = LayoutInflater.from(context).inflate(R.layout.mmlistview_header, null);
        // The container starts at height zero, so the header stays hidden until the list opens it;
        // these params are also what setVisibleHeight later casts back to
        // LinearLayout.LayoutParams.
        addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        hintText = (TextView) container.findViewById(R.id.refresh_header_hint);
        setState(0);
    }

    public void setVisibleHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        // Negative heights, as from a drag back past the top, are clamped: setVisibleHeight(-30)
        // leaves the height at 0.
        params.height = Math.max(height, 0);
        container.setLayoutParams(params);
    }

    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    public void setState(int state) {
        if (state == 1) {
            hintText.setText(R.string.mmlist_header_hint_release);
        } else if (state == 2) {
            hintText.setText(R.string.mmlist_header_loading);
        } else {
            hintText.setText(R.string.mmlist_header_hint_normal);
        }
    }
}
