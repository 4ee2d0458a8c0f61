/*
 * Hosts DateFragment in its container, adding it only on a fresh start, since after recreation the
 * fragment manager restores the existing fragment rather than adding a duplicate.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.date.DateFragment;

/**
 * 约会
 */
public class DateActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new DateFragment()).commit();
		}
		showMessageRes(R.string.date);
	}

}
