/*
 * Closes the tip popup when the tip is clicked; the outer reference is stored but not used.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.PopupWindow;

class MainTipDismissListener implements View.OnClickListener {
	final MainTipRunnable outer;
	final PopupWindow window;
	
	MainTipDismissListener(MainTipRunnable outer, PopupWindow window) {
		this.outer = outer;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
