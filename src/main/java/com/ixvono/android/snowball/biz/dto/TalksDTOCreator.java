/*
 * Lets Android rebuild TalksDTO objects from a Parcel, each through TalksDTO's Parcel constructor,
 * and allocate typed arrays of them.
 */
package com.ixvono.android.snowball.biz.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class TalksDTOCreator implements Parcelable.Creator<TalksDTO> {

	@Override
	public TalksDTO createFromParcel(Parcel in) {
		return new TalksDTO(in);
	}

	@Override
	public TalksDTO[] newArray(int size) {
		return new TalksDTO[size];
	}
}
