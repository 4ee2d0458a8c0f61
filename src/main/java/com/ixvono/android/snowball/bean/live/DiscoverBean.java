/*
 * A Parcelable type with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip gives a fresh empty object.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One live room of the discover lists.
 */
public class DiscoverBean implements Parcelable {

    public DiscoverBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected DiscoverBean(Parcel in) {
    }

    /**
     * Lets these objects pass through a Parcel; each one is rebuilt without reading any data.
     */
    public static final Parcelable.Creator<DiscoverBean> CREATOR = new Parcelable.Creator<DiscoverBean>() {
        @Override
        public DiscoverBean createFromParcel(Parcel source) {
            return new DiscoverBean(source);
        }

        @Override
        public DiscoverBean[] newArray(int size) {
            return new DiscoverBean[size];
        }
    };
}
