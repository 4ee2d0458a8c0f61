package com.ixvono.android.snowball.biz.dataobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds users through UserBean's package-private parcel constructor, which it can call because
 * it sits in the same package.
 */
final class UserBeanCreator implements Parcelable.Creator<UserBean> {

	@Override
	public UserBean createFromParcel(Parcel in) {
		return new UserBean(in);
	}

	@Override
	public UserBean[] newArray(int size) {
		return new UserBean[size];
	}
}
