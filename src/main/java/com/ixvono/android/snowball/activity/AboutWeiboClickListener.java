/*
 * Click handler that passes one fixed web address to the owning about screen's openUrl method when
 * tapped.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class AboutWeiboClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutWeiboClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openUrl("www.weibo.com/sampleapp");
	}
}
