/*
 * Runs the confirmed action of a settings dialog. Action 1 deletes the group, 2 leaves it for the
 * current user, and 3 shows the group detail when one is loaded.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.utils.DialogFactory;

class GroupSettingDialogPositiveListener implements
	BeautyDialog.BeautyDialogPositiveButtonListener {

    final GroupSettingActivity activity;
    final int action;

    GroupSettingDialogPositiveListener(GroupSettingActivity activity,
	    int action) {
	this.activity = activity;
	this.action = action;
    }

    @Override
    public void onPositiveButtonDown(BeautyDialog dialog) {
	// muteDialog is created once and re-shown on later taps. It is shown before any action is
	// chosen, including 3 and unknown codes. The quit, delete and update callbacks are the ones
	// that dismiss it.
	if (activity.muteDialog == null)
	    activity.muteDialog = DialogFactory.showLoadingDialog(activity);
	else if (!activity.muteDialog.isShowing())
	    activity.muteDialog.show();

	if (action == 2) {
	    activity.quitGroup(activity.groupDetail,
		    String.valueOf(activity.currentUser.getUserId()));
	} else if (action == 1) {
	    activity.deleteGroup();
	} else if (action == 3) {
	    if (activity.groupDetail != null)
		activity.showGroupDetail(activity.groupDetail);
	}
    }

}
