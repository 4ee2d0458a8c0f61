/*
 * Carries the options for filtering and sorting one list: province, city, a type, a time value and
 * an ordering key. It is Parcelable so it can pass between Android components. resetDateFilterDTO
 * reloads all five values from the UserSettings singleton, while the Parcel methods copy the same
 * five values in one fixed order.
 */
package com.ixvono.android.snowball.biz.dto;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixvono.android.snowball.utils.UserSettings;

public class DateFilterDTO implements Parcelable {
	/**
	 * The accepted values for orderby. A new instance sorts by starttime.
	 */
	public static final String ORDERBY_DATETIME = "datetime";
	public static final String ORDERBY_STARTTIME = "starttime";
	public static final String ORDERBY_ZANNUM = "zannum";
	public static final String ORDERBY_DISTANCE = "distance";
	
	private String orderby = ORDERBY_STARTTIME;
	private String provinceFilter;
	private String cityFilter;
	/**
	 * A new instance starts with type 0 and time 0 until a setter or a reset from settings changes
	 * them.
	 */
	private int typeFilter  = 0 ;
	private long timeFilter;

	/**
	 * Android needs this static CREATOR to rebuild instances from a Parcel. It goes through the
	 * package-private Parcel constructor.
	 */
	public static final Parcelable.Creator<DateFilterDTO> CREATOR = new Parcelable.Creator<DateFilterDTO>() {
		@Override
		public DateFilterDTO createFromParcel(Parcel in) {
			return new DateFilterDTO(in);
		}

		@Override
		public DateFilterDTO[] newArray(int size) {
			return new DateFilterDTO[size];
		}
	};
	
	public DateFilterDTO() {
		
	}

	/**
	 * Sets only the location, so orderby, type and time keep their defaults.
	 */
	public DateFilterDTO(String provinceFilter, String cityFilter) {
		this.cityFilter = cityFilter;
		this.provinceFilter = provinceFilter;
	}

	DateFilterDTO(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must read in the same order that writeToParcel writes: province, city, type, time, orderby.
	 * Swapping two reads would hand fields each other's values or misread the stream.
	 */
	private void readFromParcel(Parcel in) {
		provinceFilter = in.readString();
		cityFilter = in.readString();
		typeFilter = in.readInt();
		timeFilter = in.readLong();
		orderby = in.readString();
	}

	public String getCityFilter() {
		return cityFilter;
	}

	public String getOrderby() {
		return orderby;
	}


	public String getProvinceFilter() {
		return provinceFilter;
	}

	public long getTimeFilter() {
		return timeFilter;
	}

	public int getTypeFilter() {
		return typeFilter;
	}


	/**
	 * Overwrites every field, so values set earlier through the setters are lost.
	 */
	public void resetDateFilterDTO(Context mContext) {
		this.provinceFilter = UserSettings.getInstance().getFilterDateProvince();
		this.cityFilter = UserSettings.getInstance().getFilterDateCity();
		this.typeFilter = UserSettings.getInstance().getFilterDateType();
		this.timeFilter = UserSettings.getInstance().getFilterDateTime();
		this.orderby = UserSettings.getInstance().getFilterDateOrderBy();
	}

	public void setCityFilter(String cityFilter) {
		this.cityFilter = cityFilter;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public void setProvinceFilter(String provinceFilter) {
		this.provinceFilter = provinceFilter;
	}

	public void setTimeFilter(long timeFilter) {
		this.timeFilter = timeFilter;
	}

	public void setTypeFilter(int typeFilter) {
		this.typeFilter = typeFilter;
	}

	@Override
	public String toString() {
		return DateFilterDTO.class.getCanonicalName() + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(provinceFilter);
		dest.writeString(cityFilter);
		dest.writeInt(typeFilter);
		dest.writeLong(timeFilter);
		dest.writeString(orderby);
	}
}
