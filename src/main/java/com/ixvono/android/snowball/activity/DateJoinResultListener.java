/*
 * Handles the reply to a request sent from the date screen's join button. Success resets the join
 * icon, status and label to the not-joined state 0. Failure reports the error and picks the icon
 * from the current join status, leaving the icon unchanged for any other status. onResultEnd makes
 * the join button clickable again.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class DateJoinResultListener extends AbstractServiceImpl.ResultListener {
	
	final DateDetailsActivity activity;
	
	DateJoinResultListener(DateDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(ServiceException e) {
		SnowballApplication.getInstance().handleError(activity, e);
		// This path never changes the status, so the icon is rebuilt from the value the date
		// already holds; for example, status 2 shows the finish icon.
		if (activity.date.getDate_join_status() == 1) {
			activity.joinIcon
					.setImageResource(R.drawable.ic_toolbar_waiting);
		} else if (activity.date.getDate_join_status() == 2) {
			activity.joinIcon
					.setImageResource(R.drawable.ic_toolbar_finish);
		} else if (activity.date.getDate_join_status() == 3) {
			activity.joinIcon
					.setImageResource(R.drawable.ic_toolbar_cancel);
		}
	}
	
	@Override
	public void onResultEnd(boolean isError) {
		super.onResultEnd(isError);
		activity.joinButton.setClickable(true);
	}
	
	@Override
	public void onSuccess(ResultSupport result) {
		activity.joinIcon
				.setImageResource(R.drawable.ic_toolbar_add);
		activity.date.setDate_join_status(0);
		activity.joinText
				.setText(activity.getResources().getString(R.string.join_date));
	}
}
