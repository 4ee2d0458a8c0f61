/*
 * Callback with no arguments, registered through setOnClickCommentListener on NewPhotoDescAdapter.
 */
package com.ixvono.android.snowball.adapter;

public interface NewPhotoDescAdapter$OnClickCommentListener{
	public void onClick();
}
