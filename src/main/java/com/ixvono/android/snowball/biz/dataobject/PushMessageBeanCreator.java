/*
 * Parcelable.Creator for PushMessageBean, supplied to Android through PushMessageBean.CREATOR: it
 * rebuilds one message from a Parcel through the package-private constructor and makes arrays of
 * the requested size.
 */
package com.ixvono.android.snowball.biz.dataobject;

import android.os.Parcel;
import android.os.Parcelable;

 final class PushMessageBeanCreator implements Parcelable
		.Creator<PushMessageBean> {

	@Override
	public PushMessageBean createFromParcel(Parcel in) {
		return new PushMessageBean(in);
	}

	@Override
	public PushMessageBean[] newArray(int size) {
		// Returns an array of nulls of the given length, which Android then fills.
		return new PushMessageBean[size];
	}
}
