/*
 * When run, reports a check of R.id.rdb_nearby_nearby on the holder's radioGroup directly to the
 * stored listener; the group's own checked state is not touched here.
 */
package com.ixvono.android.snowball.utils;

import android.widget.RadioGroup;

import com.ixvono.android.snowball.R;

class NearbyCheckRunnable  implements Runnable{
	final TitleViews.NearbyTitle holder;
	final RadioGroup.OnCheckedChangeListener listener;
	

	NearbyCheckRunnable(TitleViews.NearbyTitle holder,
			RadioGroup.OnCheckedChangeListener listener) {
		this.holder = holder;
		this.listener = listener;
	}


	@Override
	public void run() {
		listener.onCheckedChanged(holder.radioGroup,R.id.rdb_nearby_nearby);
	}
}
