/*
 * Long-press hook of the match rows: it passes the pressed Date to DateListActivity.createDialog
 * and does nothing else.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.adapter.MarkActivityAdapter;
import com.ixvono.android.snowball.bean.Date;

/**
 * A long press on a row offers to take it off the list.
 */
class DateListLongClickListener implements MarkActivityAdapter.OnClickLongListener {

    final DateListActivity activity;

    DateListLongClickListener(DateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Date date) {
        activity.createDialog(date);
    }
}
