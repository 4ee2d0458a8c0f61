/*
 * Handler for the follow button; it receives the photo and the button that was tapped.
 */
package com.ixvono.android.snowball.adapter;

import android.widget.Button;

import com.ixvono.android.snowball.bean.Photo;

public interface NewPhotoDescAdapter$OnClickFollowUserListener {
	public void onClick(Photo photo, Button btn);
}
