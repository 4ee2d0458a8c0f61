/*
 * A two-field user, written to a parcel as the id followed by the name and read back in that
 * order; its creator sits in a separate class in the same package.
 */
package com.ixvono.android.snowball.biz.dataobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The other user of a talk in the older message screens.
 */
public class UserBean implements Parcelable {

	public static final Creator<UserBean> CREATOR = new UserBeanCreator();

	private long userId;
	private String username;

	UserBean(Parcel source) {
		readFromParcel(source);
	}

	public UserBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match writeToParcel; a null username comes back as null.
	 */
	private void readFromParcel(Parcel in) {
		this.userId = in.readLong();
		this.username = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(userId);
		dest.writeString(username);
	}

	public long getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
