/*
 * Handles a choice from the long-press action list for one of the user's dates.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.bean.DateBean;

class DeleteDateDialogListener2 implements DialogInterface.OnClickListener {
    final DateItemLongClickListener handler;
    final DateBean date;

    DeleteDateDialogListener2(
            DateItemLongClickListener handler,
            final DateBean date) {

        this.handler = handler;
        this.date = date;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list built by DateItemLongClickListener has a single delete item at position 0; the
        // dialog is cancelled before the fragment starts the delete, and any other position does
        // nothing.
        switch (which) {
            case 0:
                //删除约会
                dialog.cancel();
                handler.fragment.deleteDate(date);
                break;
        }
    }
}
