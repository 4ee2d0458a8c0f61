/*
 * LogisticsBean pairs one Logistics record with its list of Track entries, filled by Gson from the
 * JSON keys "express" and "track". It can be sent through a Parcel: the Logistics goes first as a
 * nested Parcelable, then the track list.
 */
package com.ixvono.android.snowball.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogisticsBean implements Parcelable {
    @SerializedName(value = "express")
    Logistics mExpress;
    @SerializedName(value = "track")
    List<Track> mTrack;

    /**
     * Only the track list can be replaced after loading; the express record comes only from JSON
     * or from a Parcel.
     */
    public void setTrack(List<Track> track) {
        mTrack = track;
    }

    public List<Track> getTrack() {
        return mTrack;
    }

    public Logistics getExpress() {
        return mExpress;
    }

    public LogisticsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also writes the class name, and readParcelable needs it to rebuild the
        // Logistics; a null express is written as null and read back as null.
        dest.writeParcelable(this.mExpress, 0);
        dest.writeTypedList(this.mTrack);
    }

    protected LogisticsBean(Parcel in) {
        // The Logistics class loader lets readParcelable find the Logistics class.
        this.mExpress = in.readParcelable(Logistics.class.getClassLoader());
        // Track.CREATOR rebuilds each entry; a list written as null comes back as null.
        this.mTrack = in.createTypedArrayList(Track.CREATOR);
    }

    public static final Creator<LogisticsBean> CREATOR = new Creator<LogisticsBean>() {
        @Override
        public LogisticsBean createFromParcel(Parcel source) {
            return new LogisticsBean(source);
        }

        @Override
        public LogisticsBean[] newArray(int size) {
            return new LogisticsBean[size];
        }
    };
}
