/*
 * Callback with no arguments, registered through setOnClickMoreZankListener on
 * NewPhotoDescAdapter.
 */
package com.ixvono.android.snowball.adapter;

public interface NewPhotoDescAdapter$OnClickMoreZankListener{
	public void onClick();
}
