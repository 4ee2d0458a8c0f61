package com.ixvono.android.snowball.biz.dataobject;

import android.os.Parcel;
import android.os.Parcelable;

 /**
  * Parcelable.Creator for SelectItemBean, supplied through SelectItemBean.CREATOR: it rebuilds one
  * item from a Parcel through the package-private constructor and makes arrays of the requested
  * size.
  */
 final class SelectItemBeanCreator implements Parcelable
		.Creator<SelectItemBean> {

	@Override
	public SelectItemBean createFromParcel(Parcel in) {
		return new SelectItemBean(in);
	}

	@Override
	public SelectItemBean[] newArray(int size) {
		// Returns an array of nulls of the given length, which Android then fills.
		return new SelectItemBean[size];
	}
}
