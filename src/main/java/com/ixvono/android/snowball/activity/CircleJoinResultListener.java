/*
 * Handles the reply to a request to join a circle. The response text is parsed as a BaseGSONBean.
 * With status 1 it shows the server's message, posts a CounterHolder event for the circle id, and
 * posts a CircleJoinRunnable to the activity's handler, which sets membership and refreshes the
 * membership views. Any other status only shows the server's message. Service errors go to the
 * application's error handler, and onResultEnd hides the loading indicator.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.BaseGSONBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.CounterHolder;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

class CircleJoinResultListener extends AbstractServiceImpl.ResultListener {

	final CircleDetailActivity activity;

	CircleJoinResultListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResultEnd(boolean success) {
		super.onResultEnd(success);
		activity.hideLoading();
	}

	@Override
	public void onError(ServiceException e) {
		SnowballApplication.getInstance().handleError(activity, e);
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
		// A JSON parse failure leaves the bean null and skips both branches, so only the
		// parse-error toast is shown.
		if (baseGSONBean != null) {
			if (baseGSONBean.getStatus() == 1) {
				Toast.makeText(activity.getApplicationContext(),
						baseGSONBean.getMsg(), Toast.LENGTH_LONG).show();
				EventBus.getDefault().post(new CounterHolder(Long.parseLong(activity.circleId)));
				activity.handler.post(new CircleJoinRunnable(this));
			} else {
				Toast.makeText(activity.getApplicationContext(),
						baseGSONBean.getMsg(), Toast.LENGTH_LONG).show();

			}
		}
	}
}
