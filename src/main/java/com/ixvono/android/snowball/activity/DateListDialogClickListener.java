/*
 * One instance is built per long-pressed row and keeps that row's Date. Item 0 removes the row
 * from the list behind the current tab and refreshes that tab's adapter; any choice closes the
 * dialog.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.bean.Date;

/**
 * The only item of the long-press dialog takes the row off the list of the current tab.
 */
class DateListDialogClickListener implements DialogInterface.OnClickListener {

    final DateListActivity activity;
    final Date date;

    DateListDialogClickListener(DateListActivity activity, Date date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Only the YOU tab uses youDates; every other tab index uses aboutDates.
            if (activity.currentTab == DateListActivity.YOU) {
                // Only the in-memory list changes; nothing here contacts a server.
                activity.youDates.remove(date);
            } else {
                activity.aboutDates.remove(date);
            }
            activity.adapters[activity.currentTab].notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
