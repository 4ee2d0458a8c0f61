/*
 * Relationship status picker for both registration steps; the general constructor lets
 * RelationshipClickListener2 reuse it with Regist2Activity's fields. A click lists the
 * relationship_status_item strings in a dialog, and a tap stores the chosen string on the account
 * and shows it in the row.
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
 * Picks the relationship status of the account being registered from relationship_status_item.
 */
class RelationshipClickListener implements View.OnClickListener {

    final Activity activity;
    final AccountDTO account;
    final TextView relationshipText;

    RelationshipClickListener(Regist1Activity activity) {
        this(activity, activity.account, activity.relationshipText);
    }

    RelationshipClickListener(Activity activity, AccountDTO account, TextView relationshipText) {
        this.activity = activity;
        this.account = account;
        this.relationshipText = relationshipText;
    }

    @Override
    public void onClick(View v) {
        final String[] items = activity.getResources().getStringArray(R.array.relationship_status_item);
        new AlertDialog.Builder(activity).setTitle(R.string.relationship_status)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text of the item is stored, not its position. Dismissing the dialog
                        // without a tap keeps the earlier value.
                        account.setRelationshipStatus(items[which]);
                        relationshipText.setText(items[which]);
                    }
                }).show();
    }
}
