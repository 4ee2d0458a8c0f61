/*
 * Finds the seven child views of a notification row once and stores them. The adapter can then
 * rebind a recycled row from its tag without repeated findViewById calls. The holder also keeps a
 * reference to its adapter.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The views of one row of AdminNotificationAdapter; it tags the row with itself.
 */
class NotificationHolder {

    final AdminNotificationAdapter adapter;
    ImageView avatarView;
    TextView titleView;
    TextView contentView;
    View tipView;
    ImageView picView;
    TextView timeView;
    View clickView;

    NotificationHolder(AdminNotificationAdapter adapter, View view) {
        this.adapter = adapter;
        avatarView = (ImageView) view.findViewById(R.id.notification_avatar);
        titleView = (TextView) view.findViewById(R.id.notification_title);
        contentView = (TextView) view.findViewById(R.id.notification_content);
        tipView = view.findViewById(R.id.notification_tip);
        picView = (ImageView) view.findViewById(R.id.notification_pic);
        timeView = (TextView) view.findViewById(R.id.notification_time);
        clickView = view.findViewById(R.id.notification_click);
        // Tagging comes after all lookups, so a holder taken from the tag is fully filled. A view
        // id absent from the layout leaves that field null.
        view.setTag(this);
    }
}
