/*
 * Holds one row's Date and, when the row's chat button is tapped, passes that Date to the
 * MarkActivityAdapter's chat listener if one is set.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Date;

/**
 * Hands a tap on a row's chat button to the adapter's chat listener.
 */
class ChatClickListener implements View.OnClickListener {

    final MarkActivityAdapter adapter;
    final Date date;

    ChatClickListener(MarkActivityAdapter adapter, Date date) {
        this.adapter = adapter;
        this.date = date;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so one set after the row was built still gets the tap.
        if (adapter.chatListener != null) {
            adapter.chatListener.onClick(date);
        }
    }
}
