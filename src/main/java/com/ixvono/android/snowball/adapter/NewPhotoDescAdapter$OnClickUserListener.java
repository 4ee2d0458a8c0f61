/*
 * Handler for a tap on the photo author's avatar; it receives the photo.
 */
package com.ixvono.android.snowball.adapter;

import com.ixvono.android.snowball.bean.Photo;

public interface NewPhotoDescAdapter$OnClickUserListener {
	public void onClick(Photo photo);
}
