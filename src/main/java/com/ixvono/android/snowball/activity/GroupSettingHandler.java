/*
 * Maps integer codes to UI steps for GroupSettingActivity and skips every message once the
 * activity is finishing. Codes 6 and 7 report a sent or failed join request and finish. Code 9
 * hides loading and any exitDialog, and 10 opens exitDialog as a loading dialog. Code 12 reports
 * too many joined groups, and 400 closes loading and finishes.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.DialogFactory;

class GroupSettingHandler extends Handler {

    final GroupSettingActivity activity;

    GroupSettingHandler(GroupSettingActivity activity) {
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	super.handleMessage(msg);
	if (!activity.isFinishing()) {
	    switch (msg.what) {
	    case 6:
		// Message 9 is queued behind this toast and the finish call rather than run at once.
		sendEmptyMessage(9);
		Toast.makeText(activity, R.string.group_request_send_success,
			Toast.LENGTH_LONG).show();
		activity.finish();
		break;
	    case 7:
		sendEmptyMessage(9);
		Toast.makeText(activity,
			R.string.group_request_send_failure_try_later,
			Toast.LENGTH_LONG).show();
		activity.finish();
		break;
	    case 9:
		activity.hideLoading();
		if (activity.exitDialog != null
			&& activity.exitDialog.isShowing())
		    activity.exitDialog.dismiss();
		break;
	    case 10:
		@SuppressWarnings("unused")
		Object str = msg.obj;
		// Each message 10 builds a new loading dialog and stores it in exitDialog, which 9 and 400
		// later dismiss.
		activity.exitDialog = DialogFactory.showLoadingDialog(activity);
		break;
	    case 12:
		// Code 12 stays on the screen without finishing, after hiding loading through message 9.
		sendEmptyMessage(9);
		Toast.makeText(activity, R.string.group_joined_too_much,
			Toast.LENGTH_LONG).show();
		break;
	    case 400:
		activity.hideLoading();
		if (activity.exitDialog != null
			&& activity.exitDialog.isShowing())
		    activity.exitDialog.dismiss();
		activity.finish();
		break;
	    }
	}
    }

}
