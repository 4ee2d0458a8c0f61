/*
 * Handler for a tap on the like area; it receives the photo, the like-count TextView, and the
 * photo's like list as captured when the row was bound.
 */
package com.ixvono.android.snowball.adapter;

import android.widget.TextView;

import com.ixvono.android.snowball.bean.Like;
import com.ixvono.android.snowball.bean.Photo;

import java.util.List;

public interface NewPhotoDescAdapter$OnClickZanListener {
	public void onClick(Photo photo, TextView zanCount, List<Like> likes);
}
