/*
 * Pages through a list of fragments kept by reference, with each page's title taken from a second
 * list at the same index.
 */
package com.ixvono.android.snowball.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private List<String> titles;
	
    public HomePagerAdapter(FragmentManager fm, List<Fragment> frags, List<String> titles) {
    	super(fm);
    	fragments = frags;
    	this.titles = titles;
    	
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
    	// If the title list is shorter than the fragment list, the extra pages get an empty title
    	// instead of failing.
    	if (titles.size() > position){
    		return titles.get(position);
    	}else{
    		return "";
    	}
    }
	@Override
	public Fragment getItem(int position) {
		// A null or empty list yields no page. A non-empty list still throws for a position past
		// its end.
		if (fragments == null || fragments.size() == 0) return null;
		return fragments.get(position);
	}
	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}
