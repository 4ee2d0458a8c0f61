/*
 * Dismisses the settings activity's beautyDialog when its negative button is pressed. It closes
 * the activity's field, not the dialog passed in.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;

class GroupSettingDialogNegativeListener implements
	BeautyDialog.BeautyDialogNegativeButtonListener {

    final GroupSettingActivity activity;

    GroupSettingDialogNegativeListener(GroupSettingActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onNegativeButtonDown(BeautyDialog dialog) {
	activity.beautyDialog.dismiss();
    }

}
