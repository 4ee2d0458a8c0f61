/*
 * Handles the reply to finishing a date. Success sets the date's status to 4, shows the finished
 * label in the inactive colour and disables the finish button. Failure reports the error and
 * restores the button's label, active colour and clickability so the user can try again.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class DateFinishResultListener extends AbstractServiceImpl.ResultListener {
	
	final DateDetailsActivity activity;
	
	DateFinishResultListener(DateDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(ServiceException e) {
		SnowballApplication.getInstance().handleError(activity, e);
		activity.finishIcon.setImageResource(R.drawable.ic_toolbar_done);
		activity.finishText.setText(activity.getResources().getString(
				R.string.finish_dating));
		activity.finishText.setTextColor(activity.activeTextColor);
		activity.finishButton.setClickable(true);
	}
	
	@Override
	public void onSuccess(ResultSupport result) {
		activity.finishIcon.setImageResource(R.drawable.ic_toolbar_done);
		// The local date object is updated too, so later reads of its status see 4 without
		// reloading.
		activity.date.setDate_status(4);
		activity.finishText.setText(R.string.activity_finished);
		activity.finishText.setTextColor(activity.inactiveTextColor);
		activity.finishButton.setClickable(false);
	}
}
