/*
 * Pages through image fragments, one for each resource id in the array given to setResBg, in array
 * order.
 */
package com.ixvono.android.snowball.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvono.android.snowball.activity.fragment.BaseImageFragment;

public class ImagePagerFragmentAdapter extends FragmentPagerAdapter {
	private int[] resIds;
	public ImagePagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	/**
	 * Must be called before the pager asks for getCount or getItem, because both read the array
	 * without a null check.
	 */
	public void setResBg(int[] resIds){
		this.resIds = resIds;
	}
	@Override
	public BaseImageFragment getItem(int position) {
		return BaseImageFragment.newInstance(resIds[position]);
	}
	@Override
	public int getCount() {
		return resIds.length;
	}

}
