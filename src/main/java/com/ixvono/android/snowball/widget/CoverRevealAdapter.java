/*
 * Pages through a list of photo addresses, making one CoverRevealFragment per page with the
 * current local-file flag and tap listener. The list is held by reference, and getCount treats
 * null as empty. Because getItemPosition answers POSITION_NONE, every page is rebuilt on
 * notifyDataSetChanged, so a new list or flag shows only after that call.
 */
package com.ixvono.android.snowball.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

public class CoverRevealAdapter extends FragmentStatePagerAdapter {
	private ArrayList<String> photoAddresses;
	private boolean localFile;
	private OnPhotoTapListener photoTapListener;

	public boolean isLocalFile() {
		return localFile;
	}

	public void setLocalFile(boolean localFile) {
		this.localFile = localFile;
	}

	public CoverRevealAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public ArrayList<String> getPhotoAddress() {
		return photoAddresses;
	}
	
	public void setPhotoAddress(ArrayList<String> photoAddresses) {
		this.photoAddresses = photoAddresses;
	}
	
	public void setOnPhotoTapListener(OnPhotoTapListener photoTapListener) {
		 this.photoTapListener = photoTapListener;
	}

	@Override
	public Fragment getItem(int pos) {
		return CoverRevealFragment.newInstance(photoAddresses.get(pos), localFile, photoTapListener);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return photoAddresses == null ? 0 : photoAddresses.size();
	}
}
