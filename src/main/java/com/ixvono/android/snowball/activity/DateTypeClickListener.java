/*
 * Shows a single-choice dialog of activity types for NewDateActivity; a choice is handled by
 * DateTypeSelectListener, which reads the items array and the activity through this object.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ixvono.android.snowball.R;

/**
 * 活动类型点击事件
 */
class DateTypeClickListener implements View.OnClickListener {
    final NewDateActivity activity;
    final String[] items;

    DateTypeClickListener(NewDateActivity activity, final String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // Types are stored from 1 but list positions start at 0; e.g. type 3 checks item 2, and
        // type 0 gives -1, which leaves no item checked.
        int selected = activity.date.getDate_type() - 1;
        AlertDialog dialog = new AlertDialog.Builder(activity).
                setTitle(R.string.activity_type)
                .setSingleChoiceItems(items, selected,
                        new DateTypeSelectListener(this))
                .setNegativeButton(R.string.cancel, null).show(); //取消按钮
    }

}
