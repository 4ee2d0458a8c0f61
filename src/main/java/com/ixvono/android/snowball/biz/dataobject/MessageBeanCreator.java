package com.ixvono.android.snowball.biz.dataobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds messages through MessageBean's package-private parcel constructor, which it can call
 * because it sits in the same package.
 */
final class MessageBeanCreator implements Parcelable.Creator<MessageBean> {

	@Override
	public MessageBean createFromParcel(Parcel in) {
		return new MessageBean(in);
	}

	@Override
	public MessageBean[] newArray(int size) {
		return new MessageBean[size];
	}
}
