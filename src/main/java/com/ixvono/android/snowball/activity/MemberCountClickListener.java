/*
 * Opens a number picker dialog for how many people the new date invites. The upper bound depends
 * on whether the user is a VIP, and the lower bound and starting value come from ConfigManager. OK
 * hands the picker to MemberCountConfirmListener, while cancel only closes the dialog.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xf.android.widget.numberpicker.NumberPicker;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.UserSettings;

class MemberCountClickListener implements View.OnClickListener {
    final NewDateActivity activity;

    MemberCountClickListener(NewDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View dialogContentView = activity.getLayoutInflater()
                .inflate(R.layout.form_numberpicker, (ViewGroup)activity.findViewById(R.id.dialog_con));
        NumberPicker picker = (NumberPicker)dialogContentView.findViewById(R.id.numberPicker);
        UserSettings session = UserSettings.getInstance();
        // Any vip value above 0 selects the VIP limit; a value of 0 or less uses the regular user
        // limit.
        if (session.getVip() > 0) {
            //vip
            picker.setMaxValue(ConfigManager.getInstance().getInt( "date.vip.maxInvite"));
        }
        else {
            //普通用户
            picker.setMaxValue(ConfigManager.getInstance().getInt( "date.guest.maxInvite"));
        }
        picker.setMinValue(ConfigManager.getInstance().getInt( "date.minInvite"));
        // The picker always starts at the configured default, not at the count already set on the
        // date.
        picker.setValue(ConfigManager.getInstance().getInt( "date.defaultInvite"));
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);

        new AlertDialog.Builder(activity).
                setTitle(R.string.activity_member_count)
                .setView(dialogContentView)
                .setPositiveButton(R.string.confirm,
                        new MemberCountConfirmListener(this, picker))
                .setNegativeButton(R.string.cancel, null) //取消按钮
                .show();
    }
}
