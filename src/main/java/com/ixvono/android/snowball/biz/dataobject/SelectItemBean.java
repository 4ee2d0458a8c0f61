/*
 * Parcelable name entry for a province or city list, with type set to the PROVINCE or CITY code.
 * Android rebuilds instances through CREATOR and SelectItemBeanCreator, reading type and then name
 * in the same order writeToParcel writes them. Equality goes by name alone, so a province and a
 * city with the same name count as equal.
 */
package com.ixvono.android.snowball.biz.dataobject;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectItemBean implements Parcelable {

	public static final int PROVINCE = 0;
	public static final int CITY = 1;

	public static final Creator<SelectItemBean> CREATOR = new SelectItemBeanCreator();

	private int type;
	private String name;

	/**
	 * The name comes first and the type code second, the reverse of the order used in the parcel.
	 */
	public SelectItemBean(String name,int type) {
		this.type = type;
        this.name = name;
	}


	SelectItemBean(Parcel source) {
		readFromParcel(source);
	}

	public SelectItemBean() {
	}


	@Override
	public int describeContents() {
		return 0;
	}

	private void readFromParcel(Parcel in) {
		this.type = in.readInt();
		this.name = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(name);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SelectItemBean that = (SelectItemBean) o;

		// Ignores type, so equal names are enough; two null names are also equal.
		return name != null ? name.equals(that.name) : that.name == null;

	}

	@Override
	public int hashCode() {
		// Derived from name only, in line with equals; for example "ab" hashes to 3105, so the
		// result is 3205.
		return name.hashCode() + 100;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("DateBean");
		sb.append("{name=").append(name);
		sb.append(", type=").append(type);
		sb.append('}');
		return sb.toString();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
