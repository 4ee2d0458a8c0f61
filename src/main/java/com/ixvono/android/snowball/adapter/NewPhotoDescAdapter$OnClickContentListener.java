/*
 * Handler for a tap on a photo's comment count; it receives that photo.
 */
package com.ixvono.android.snowball.adapter;

import com.ixvono.android.snowball.bean.Photo;

public interface NewPhotoDescAdapter$OnClickContentListener {
	public void onClick(Photo photo);
}
