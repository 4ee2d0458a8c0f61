/*
 * Carries one entry inside a detail: a title, an integer type, a string value, a ratio and a
 * nested SpecialDetail, and copies itself through an Android Parcel. writeToParcel and the Parcel
 * constructor handle title, type, value and the nested detail in one fixed order. The ratio is
 * left out of the parcel.
 */
package com.ixvono.android.snowball.bean.special;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @说明 详情里面的item类
 */

public class SpecialItem implements Parcelable {
    private String mTitle;
    private int mType;
    private String mVal;
    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR holds 0 here until setRatio is
     * called.
     */
    private float mRatio; // 不用传过来
    private SpecialDetail mSpecialDetail;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getVal() {
        return mVal;
    }

    public void setVal(String val) {
        mVal = val;
    }

    public float getRatio() {
        return mRatio;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    public SpecialDetail getSpecialDetail() {
        return mSpecialDetail;
    }

    public void setSpecialDetail(SpecialDetail specialDetail) {
        mSpecialDetail = specialDetail;
    }

    public SpecialItem() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeInt(this.mType);
        dest.writeString(this.mVal);
        // The nested detail is written as a Parcelable with flags 0, after the three plain fields,
        // and must stay last to match the constructor.
        dest.writeParcelable(this.mSpecialDetail, 0);
    }

    protected SpecialItem(Parcel in) {
        this.mTitle = in.readString();
        this.mType = in.readInt();
        this.mVal = in.readString();
        // The SpecialDetail class loader is passed so the Parcelable stored by writeParcelable can
        // be rebuilt. A null detail that was written comes back as null.
        this.mSpecialDetail = in.readParcelable(SpecialDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<SpecialItem> CREATOR = new Parcelable.Creator<SpecialItem>() {
        @Override
        public SpecialItem createFromParcel(Parcel source) {
            return new SpecialItem(source);
        }

        @Override
        public SpecialItem[] newArray(int size) {
            return new SpecialItem[size];
        }
    };
}
