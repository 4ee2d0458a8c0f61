/*
 * Saves the picked activity type: it shows the item's text, stores the position plus one as the
 * date type (position 0 becomes type 1) and dismisses the dialog.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

/**
 * 活动类型监听事件
 */
class DateTypeSelectListener implements DialogInterface.OnClickListener {
    final DateTypeClickListener listener;

    DateTypeSelectListener(DateTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.typeText.setText(listener.items[which]);
        listener.activity.date.setDate_type(which + 1);
        dialog.dismiss();
    }
}
