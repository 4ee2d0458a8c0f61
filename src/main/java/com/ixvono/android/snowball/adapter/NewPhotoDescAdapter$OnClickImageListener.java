/*
 * Handler for image taps; it receives the photo URL, or null from the zank_count_tv view.
 */
package com.ixvono.android.snowball.adapter;

public interface NewPhotoDescAdapter$OnClickImageListener {
	public void onClick(String imgUrl);
}
