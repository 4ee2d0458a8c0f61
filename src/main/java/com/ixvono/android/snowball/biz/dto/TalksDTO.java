package com.ixvono.android.snowball.biz.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvono.android.snowball.biz.dataobject.MessageListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * You can analogy this Class to bean. It hold all the return fields for client side and implements
 * {@link Parcelable}.
 * 
 */
public class TalksDTO implements Parcelable {

	private List talks;

	public TalksDTO() {
	}

	/**
	 * when {@link TalksDTOCreator} to create {@link TalksDTO} instance, it
	 * will use this construct.
	 * 
	 * @param in
	 */
	TalksDTO(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Reads back exactly what writeToParcel writes, a single list, so the two methods must change
	 * together.
	 */
	private void readFromParcel(Parcel in) {
		// readList adds to the given list, so it must exist first
		talks = new ArrayList();
		in.readList(talks, MessageListBean.class.getClassLoader());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TalksDTO.class.getCanonicalName());
		sb.append("{");
		sb.append("talks=").append(talks);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest,
			int flags) {
		// Only the list is written, so the parcel constructor must read exactly one list and
		// nothing more.
		dest.writeList(talks);
	}

	/**
	 * Android looks this field up by the name CREATOR to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new TalksDTOCreator();

}
