/*
 * A Parcelable type with no fields. Nothing is written or read, so passing one through a Parcel
 * gives back a new empty instance.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A section title of the discover list.
 */
public class LiveTitle implements Parcelable {

    public LiveTitle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected LiveTitle(Parcel in) {
    }

    /**
     * Lets these objects pass through a Parcel; each one is rebuilt without reading any data.
     */
    public static final Parcelable.Creator<LiveTitle> CREATOR = new Parcelable.Creator<LiveTitle>() {
        @Override
        public LiveTitle createFromParcel(Parcel source) {
            return new LiveTitle(source);
        }

        @Override
        public LiveTitle[] newArray(int size) {
            return new LiveTitle[size];
        }
    };
}
