/*
 * Stores the picked invite count: it updates the activity's member count text and sets the same
 * number on the date being created.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;

class MemberCountConfirmListener implements DialogInterface.OnClickListener {
    final MemberCountClickListener owner;
    final NumberPicker picker;

    MemberCountConfirmListener(
            final MemberCountClickListener owner,
            final NumberPicker picker) {

        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int countValue = picker.getValue();
        // E.g. picking 4 formats activity_members with 4 and sets invite_num to 4.
        owner.activity.memberCountText.setText(owner.activity.getString(R.string.activity_members, countValue));
        owner.activity.date.setInvite_num(countValue);
    }
}
