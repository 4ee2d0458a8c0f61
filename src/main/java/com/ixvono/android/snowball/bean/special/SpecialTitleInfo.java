package com.ixvono.android.snowball.bean.special;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One title line of a special (topic) or goods detail.
 */
public class SpecialTitleInfo implements Parcelable {

    public SpecialTitleInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected SpecialTitleInfo(Parcel in) {
    }

    public static final Parcelable.Creator<SpecialTitleInfo> CREATOR = new Parcelable.Creator<SpecialTitleInfo>() {
        @Override
        public SpecialTitleInfo createFromParcel(Parcel source) {
            return new SpecialTitleInfo(source);
        }

        @Override
        public SpecialTitleInfo[] newArray(int size) {
            return new SpecialTitleInfo[size];
        }
    };
}
