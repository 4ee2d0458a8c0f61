/*
 * Applies a relationship choice picked from a list dialog that AccountFieldClickListener opens. It
 * shows the choice in the row, turns the save button red and queues the choice for saving.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.adapter.UserFieldAdapter;

class RelationshipOptionClickListener implements DialogInterface.OnClickListener {
    final UserFieldAdapter.FieldHolder holder;
    final String[] options;
    final AccountFieldClickListener listener;

    RelationshipOptionClickListener(AccountFieldClickListener accountFieldClickListener, UserFieldAdapter.FieldHolder fieldHolder,
            String[] strArray) {
        this.listener = accountFieldClickListener;
        this.holder = fieldHolder;
        this.options = strArray;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.activity.saveButton.setTextColor(-65536);
        this.holder.preference.setValue(this.options[which]);
        // The same option string is queued under two keys, relationship_status and is_single.
        // which has to index options, the array the dialog was built from.
        this.listener.activity.changedValues.put("relationship_status", this.options[which]);
        this.listener.activity.changedValues.put("is_single", this.options[which]);
    }
}
