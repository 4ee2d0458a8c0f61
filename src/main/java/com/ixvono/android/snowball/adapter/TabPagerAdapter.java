package com.ixvono.android.snowball.adapter;

import android.support.v4.app.Fragment;

import com.ixvono.android.snowball.activity.date.LoginPromptFragment;

public class TabPagerAdapter extends android.support.v4.app.u {

	private int[] channelIds;

	public TabPagerAdapter(android.support.v4.app.p fm) {
		super(fm);
	}

	@Override
	public Fragment a(int position) {
		return getFragment(position);
	}

	public void setChannelIds(int[] channelIds) {
		this.channelIds = channelIds;
	}

	@Override
	public int b() {
		return this.channelIds.length;
	}

	public LoginPromptFragment getFragment(int position) {
		return LoginPromptFragment.newInstance(this.channelIds[position]);
	}

}
