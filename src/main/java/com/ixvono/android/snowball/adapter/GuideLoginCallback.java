/*
 * Decides where the guide goes after its login. onSuccess opens the main screen. onLoginResult
 * first reports any error, then opens the logged-out home screen. Both paths go through
 * leaveGuide, which starts the target and then closes the guide.
 */
package com.ixvono.android.snowball.adapter;

import android.app.Activity;
import android.content.Intent;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.HomeUnLoginActivity;
import com.ixvono.android.snowball.activity.MainActivity;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Leaves the guide after its login: to the main screen when it succeeds, else (after reporting any
 * error) to the logged-out home screen.
 */
class GuideLoginCallback extends SnowballApplication.AppCallback {

	final FlowGuideAdapter adapter;
	final SnowballApplication application;

	GuideLoginCallback(FlowGuideAdapter adapter, SnowballApplication application) {
		this.adapter = adapter;
		this.application = application;
	}

	@Override
	public void onSuccess() {
		leaveGuide(MainActivity.class);
	}

	@Override
	public void onLoginResult(ServiceException error) {
		// A null error still ends on the logged-out home screen; only the error report is skipped.
		if (error != null) {
			application.handleLoginError(adapter.context, error);
		}
		leaveGuide(HomeUnLoginActivity.class);
	}

	/**
	 * Starts the target first, then finishes the guide only when the adapter's context is an
	 * Activity; with any other context the guide stays open.
	 */
	private void leaveGuide(Class<?> target) {
		adapter.context.startActivity(new Intent(adapter.context, target));
		if (adapter.context instanceof Activity) {
			((Activity) adapter.context).finish();
		}
	}
}
