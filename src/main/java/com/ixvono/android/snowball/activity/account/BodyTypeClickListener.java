/*
 * Body type picker for both registration steps; the general constructor lets
 * BodyTypeClickListener2 reuse it with Regist2Activity's fields. A click lists the body_type_item
 * strings, and a tap stores the chosen string on the account and shows it in the row.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.dto.AccountDTO;

/**
 * Picks the body type of the account being registered from body_type_item.
 */
class BodyTypeClickListener implements View.OnClickListener {

    final Activity activity;
    final AccountDTO account;
    final TextView bodyTypeText;

    BodyTypeClickListener(Regist1Activity activity) {
        this(activity, activity.account, activity.bodyTypeText);
    }

    BodyTypeClickListener(Activity activity, AccountDTO account, TextView bodyTypeText) {
        this.activity = activity;
        this.account = account;
        this.bodyTypeText = bodyTypeText;
    }

    @Override
    public void onClick(View v) {
        final String[] items = activity.getResources().getStringArray(R.array.body_type_item);
        new AlertDialog.Builder(activity).setTitle(R.string.body_type)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item text itself is stored, not its index, so the value follows the
                        // string resources in use. Closing the dialog without a tap changes
                        // nothing.
                        account.setBodyType(items[which]);
                        bodyTypeText.setText(items[which]);
                    }
                }).show();
    }
}
