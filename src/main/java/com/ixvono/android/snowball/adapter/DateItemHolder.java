/*
 * Keeps the views of one date row of NewDateAdapter so a recycled row can be filled again without
 * a fresh findViewById for each view. The constructor looks every view up once, right after the
 * row is inflated, and then stores the holder as the row's tag. The adapter reads that tag back
 * from a convertView, so the constructor must run once for each new row before the row is bound.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The views of a date row of NewDateAdapter; it tags the row with itself.
 */
class DateItemHolder {

    final NewDateAdapter adapter;
    ImageView avatarView;
    ImageView onlineView;
    View recommendView;
    TextView usernameView;
    ImageView vipView;
    ImageView typeIconView;
    TextView typeNameView;
    TextView titleView;
    TextView addressView;
    View footerView;
    View separatorView;
    TextView zanNumView;
    TextView weekdayView;
    TextView dayView;
    TextView monthView;

    /**
     * If the row layout lacks an id, that field stays null. If a view is not of the cast type, the
     * constructor throws ClassCastException.
     */
    DateItemHolder(NewDateAdapter adapter, View view) {
        this.adapter = adapter;
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        onlineView = (ImageView) view.findViewById(R.id.user_online);
        recommendView = view.findViewById(R.id.date_rec);
        usernameView = (TextView) view.findViewById(R.id.user_info);
        vipView = (ImageView) view.findViewById(R.id.vip);
        typeIconView = (ImageView) view.findViewById(R.id.date_pic);
        typeNameView = (TextView) view.findViewById(R.id.date_type);
        titleView = (TextView) view.findViewById(R.id.date_title);
        addressView = (TextView) view.findViewById(R.id.date_address);
        // The footer field holds the date_shown_panel view and the separator field holds
        // date_hidden_panel, so the field names differ from their ids.
        footerView = view.findViewById(R.id.date_shown_panel);
        separatorView = view.findViewById(R.id.date_hidden_panel);
        zanNumView = (TextView) view.findViewById(R.id.date_zan);
        weekdayView = (TextView) view.findViewById(R.id.date_weekday);
        dayView = (TextView) view.findViewById(R.id.date_day);
        monthView = (TextView) view.findViewById(R.id.date_month);
        view.setTag(this);
    }
}
