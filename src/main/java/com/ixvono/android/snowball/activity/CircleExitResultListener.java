/*
 * Handles the reply to a request to leave a circle. The response text is parsed as a BaseGSONBean,
 * and only a status of 1 counts as success. Success posts CounterHolder and DurationHolder events
 * for the circle id on the default EventBus, shows a toast, sets the cached detail to non-member
 * and refreshes the membership views. A service error shows its message in a long toast, and
 * onResultEnd hides the loading indicator.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.BaseGSONBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.CounterHolder;
import com.ixvono.android.snowball.event.DurationHolder;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

class CircleExitResultListener extends AbstractServiceImpl.ResultListener {

	final CircleDetailActivity activity;

	CircleExitResultListener(CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResultEnd(boolean success) {
		super.onResultEnd(success);
		activity.hideLoading();
	}

	@Override
	public void onError(ServiceException e) {
		Toast.makeText(activity.getApplicationContext(), e.getMessage(),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(ResultSupport result) {
		Gson gson = GsonUtils.getGson();
		BaseGSONBean baseGSONBean = null;
		
		try {
			baseGSONBean = gson.fromJson(result.action,
					BaseGSONBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(),
					R.string.json_parse_error_tip, Toast.LENGTH_LONG).show();
		}

		// A parse failure leaves the bean null, and a status other than 1 is dropped without any
		// message.
		if (baseGSONBean != null && baseGSONBean.getStatus() == 1) {
			// circleId is parsed as a long, so a non-numeric id throws NumberFormatException here.
			EventBus.getDefault().post(new CounterHolder(Long.parseLong(activity.circleId)));
			Toast.makeText(activity.getApplicationContext(),
					R.string.exits_successfully, Toast.LENGTH_LONG).show();
			EventBus.getDefault().post(new DurationHolder(Long.parseLong(activity.circleId)));
			activity.circleDetail.setIsMember(0);
			activity.updateMembership();
		}
	}
}
