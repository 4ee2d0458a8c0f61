/*
 * Sends a long press on a row to the adapter's long-press listener, with the Date captured at bind
 * time.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Date;

/**
 * Hands a long press on a row to the adapter's long-press listener and consumes it.
 */
class LongClickListener implements View.OnLongClickListener {

    final MarkActivityAdapter adapter;
    final Date date;

    LongClickListener(MarkActivityAdapter adapter, Date date) {
        this.adapter = adapter;
        this.date = date;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.longClickListener != null) {
            adapter.longClickListener.onClick(date);
        }
        // Returning true consumes the press, so no normal click follows it, even when no listener
        // is set.
        return true;
    }
}
