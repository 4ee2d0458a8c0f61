/*
 * createFromParcel passes the parcel to a ZankToken constructor, and newArray allocates an array
 * of nulls of the asked size.
 */
package com.ixvono.android.snowball.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ZankToken from its parcel.
 */
class ZankTokenCreator implements Parcelable.Creator<ZankToken> {

	@Override
	public ZankToken createFromParcel(Parcel source) {
		return new ZankToken(source);
	}

	@Override
	public ZankToken[] newArray(int size) {
		return new ZankToken[size];
	}
}
