package com.ixvono.android.snowball.biz.dataobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds talks through TalkBean's package-private parcel constructor, which it can call because
 * it sits in the same package.
 */
final class TalkBeanCreator implements Parcelable.Creator<TalkBean> {

	@Override
	public TalkBean createFromParcel(Parcel in) {
		return new TalkBean(in);
	}

	@Override
	public TalkBean[] newArray(int size) {
		return new TalkBean[size];
	}
}
