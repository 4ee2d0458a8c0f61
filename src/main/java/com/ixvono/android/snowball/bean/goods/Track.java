/*
 * Holds one tracking step and can be put in a Parcel, so a list of steps can be passed along
 * whole.
 */
package com.ixvono.android.snowball.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tracking step of a parcel.
 */
public class Track implements Parcelable {

    private String time;
    /**
     * This is the step's text from the reply, a plain string, not an Android Context.
     */
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }

    public Track() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // time is written before context, and the Parcel constructor must read them in that same
        // order.
        dest.writeString(this.time);
        dest.writeString(this.context);
    }

    protected Track(Parcel in) {
        this.time = in.readString();
        this.context = in.readString();
    }

    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel source) {
            return new Track(source);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
