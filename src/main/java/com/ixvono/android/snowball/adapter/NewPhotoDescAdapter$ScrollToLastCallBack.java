/*
 * Callback that takes a list size as an Integer, set through setScrollToLastCallBack.
 */
package com.ixvono.android.snowball.adapter;

public interface NewPhotoDescAdapter$ScrollToLastCallBack {
	public void onScrollToLast(Integer listsize);
}
