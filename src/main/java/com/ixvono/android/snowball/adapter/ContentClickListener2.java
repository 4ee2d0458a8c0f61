/*
 * Carries one row's Date and hands it to the MarkActivityAdapter's content listener when the row
 * is tapped.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Date;

/**
 * Hands a tap on a row to the adapter's content listener.
 */
class ContentClickListener2 implements View.OnClickListener {

    final MarkActivityAdapter adapter;
    final Date date;

    ContentClickListener2(MarkActivityAdapter adapter, Date date) {
        this.adapter = adapter;
        this.date = date;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, not at construction; a missing listener makes the tap
        // do nothing.
        if (adapter.contentListener != null) {
            adapter.contentListener.onClick(date);
        }
    }
}
