/*
 * Pages one LoginPromptFragment per channel id, creating it from the id at the requested position.
 */
package com.ixvono.android.snowball.adapter;

import android.support.v4.app.Fragment;

import com.ixvono.android.snowball.activity.date.LoginPromptFragment;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private int[] channelIds;

	public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	public void setChannelIds(int[] channelIds) {
		this.channelIds = channelIds;
	}

	/**
	 * setChannelIds must be called before the pager asks for the count, since a null array throws
	 * here.
	 */
	@Override
	public int getCount() {
		return this.channelIds.length;
	}

	public LoginPromptFragment getFragment(int position) {
		return LoginPromptFragment.newInstance(this.channelIds[position]);
	}

}
