/*
 * A parcelable item with no state. Writing adds nothing to the parcel and reading takes nothing
 * from it, so a round trip yields a fresh empty instance.
 */
package com.ixvono.android.snowball.bean.special;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a special (topic).
 */
public class SpecialDetail implements Parcelable {

    public SpecialDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected SpecialDetail(Parcel in) {
    }

    /**
     * Android looks this up by the name CREATOR to rebuild single items and typed arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<SpecialDetail> CREATOR = new Parcelable.Creator<SpecialDetail>() {
        @Override
        public SpecialDetail createFromParcel(Parcel source) {
            return new SpecialDetail(source);
        }

        @Override
        public SpecialDetail[] newArray(int size) {
            return new SpecialDetail[size];
        }
    };
}
