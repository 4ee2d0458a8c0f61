/*
 * Keeps the views of one date row of DateAdapter, looking up the same ids as DateItemHolder under
 * other field names. Every view is found once when the row is inflated. The holder then tags the
 * row with itself, so the adapter can take it back from a recycled convertView and skip the
 * lookups.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The views of a date row of DateAdapter; it tags the row with itself.
 */
class DateItemHolder2 {

    final DateAdapter adapter;
    ImageView avatar;
    ImageView online;
    View recommendTag;
    TextView username;
    ImageView vipBadge;
    ImageView typeIcon;
    TextView typeName;
    TextView title;
    TextView address;
    View shownPanel;
    View hiddenPanel;
    TextView zanNum;
    TextView weekday;
    TextView day;
    TextView month;

    /**
     * Must run once for each newly inflated row. A missing id leaves its field null, and a view of
     * the wrong type throws ClassCastException.
     */
    DateItemHolder2(DateAdapter adapter, View view) {
        this.adapter = adapter;
        avatar = (ImageView) view.findViewById(R.id.avatar);
        online = (ImageView) view.findViewById(R.id.user_online);
        recommendTag = view.findViewById(R.id.date_rec);
        username = (TextView) view.findViewById(R.id.user_info);
        vipBadge = (ImageView) view.findViewById(R.id.vip);
        typeIcon = (ImageView) view.findViewById(R.id.date_pic);
        typeName = (TextView) view.findViewById(R.id.date_type);
        title = (TextView) view.findViewById(R.id.date_title);
        address = (TextView) view.findViewById(R.id.date_address);
        // shownPanel and hiddenPanel are the two panels the adapter can toggle; they match the ids
        // date_shown_panel and date_hidden_panel.
        shownPanel = view.findViewById(R.id.date_shown_panel);
        hiddenPanel = view.findViewById(R.id.date_hidden_panel);
        zanNum = (TextView) view.findViewById(R.id.date_zan);
        weekday = (TextView) view.findViewById(R.id.date_weekday);
        day = (TextView) view.findViewById(R.id.date_day);
        month = (TextView) view.findViewById(R.id.date_month);
        view.setTag(this);
    }
}
