/*
 * Shows one zoomable photo in a pager page. newInstance stores the address, local flag and tap
 * listener as fields. onCreateView inflates the page, sets photoView and attaches the listener;
 * onViewCreated runs after it and hands the address to the shared ImageLoader with the small-image
 * options. Local paths get a file scheme prefix so the loader reads them from disk, while other
 * addresses are passed as given.
 */
package com.ixvono.android.snowball.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

public class CoverRevealFragment extends Fragment {

	PhotoView photoView;
	private String photoAddress;
	private boolean localFile;
	private OnPhotoTapListener photoTapListener;

	public void setLocalFile(boolean localFile) {
		this.localFile = localFile;
	}

	public static CoverRevealFragment newInstance(String photoAddress, boolean localFile, OnPhotoTapListener listener) {
		CoverRevealFragment c = new CoverRevealFragment();
		c.setPhotoAddress(photoAddress);
		c.setLocalFile(localFile);
		c.photoTapListener = listener;
		return c;
	}

	public void setPhotoAddress(String photoAddress) {
		this.photoAddress = photoAddress;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the returned view is attached by the fragment machinery.
		View v = inflater.inflate(R.layout.item_fragmentcoverdetail, null);
		photoView = (PhotoView) v.findViewById(R.id.item_fragmentcoverdetail_ImageView);
		if (photoTapListener != null) {
			photoView.setOnPhotoTapListener(photoTapListener);
		}
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (localFile) {
			ImageLoader.getInstance().displayImage("file://" + this.photoAddress, this.photoView,
					SnowballApplication.getSmallimgoptionsInstance());
		} else {
			ImageLoader.getInstance().displayImage(this.photoAddress, this.photoView,
					SnowballApplication.getSmallimgoptionsInstance());
		}
	}

}
