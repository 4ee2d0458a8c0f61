/*
 * Scrolls the near-people list to the top when its tab button is clicked twice quickly.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.R;

/**
 * 主界面底部导航栏“周围”按钮的点击事件监听
 */
class MainNearPeopleClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainNearPeopleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Clicks count toward a double click only while the near-people tab is already selected;
		// otherwise lastClickTime is left unchanged.
		if (activity.selectedRadioId == R.id.rb_near_people) {

			// 双击“身边”按钮操作响应
			long time = System.currentTimeMillis();
			// For example, clicks at 10000 ms and 10800 ms differ by 800, which is at most 1000,
			// so the list scrolls up and the timer resets to 0; a third click then starts a new
			// pair.
			if (time - activity.lastClickTime <= 1000) {
				// 1秒钟之内发生两次事件，且后一次事件的触发条件是点击，触发双击事件
				// 复位计时
				activity.lastClickTime = 0l;

				// scrollToTop runs only when the fragment exists and is attached.
				if (activity.nearFragment != null && activity.nearFragment.isAdded()) {
					activity.nearFragment.scrollToTop();
				}
			} else {
				// 更新双击计时
				activity.lastClickTime = time;
			}
		}
	}
}
