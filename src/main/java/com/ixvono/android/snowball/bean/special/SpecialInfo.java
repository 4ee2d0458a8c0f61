/*
 * Holds one special's title, its list of SpecialDetail entries and a list of SpecialTitleInfo, and
 * carries all three across Android Parcels. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: title, then item, then the title info list. If the order differs,
 * the lists are read back into the wrong fields.
 */
package com.ixvono.android.snowball.bean.special;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @说明 消息轰炸 专题实体
 */

public class SpecialInfo implements Parcelable {
    private String title;
    private List<SpecialDetail> item;
    /**
     * Gson fills this field from the JSON key teletexts. Title and item are matched by their own
     * field names.
     */
    @SerializedName(value = "teletexts")
    private List<SpecialTitleInfo> mSpecialTitleInfo;

    public List<SpecialTitleInfo> getSpecialTitleInfo() {
        return mSpecialTitleInfo;
    }

    public void setSpecialTitleInfo(List<SpecialTitleInfo> specialTitleInfo) {
        mSpecialTitleInfo = specialTitleInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SpecialDetail> getItem() {
        return item;
    }

    public void setItem(List<SpecialDetail> item) {
        this.item = item;
    }

    public SpecialInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.item);
        dest.writeTypedList(this.mSpecialTitleInfo);
    }

    protected SpecialInfo(Parcel in) {
        this.title = in.readString();
        // Each list was written with writeTypedList, so it is read back with the element type's
        // CREATOR, in the order it was written.
        this.item = in.createTypedArrayList(SpecialDetail.CREATOR);
        this.mSpecialTitleInfo = in.createTypedArrayList(SpecialTitleInfo.CREATOR);
    }

    public static final Parcelable.Creator<SpecialInfo> CREATOR = new Parcelable.Creator<SpecialInfo>() {
        @Override
        public SpecialInfo createFromParcel(Parcel source) {
            return new SpecialInfo(source);
        }

        @Override
        public SpecialInfo[] newArray(int size) {
            return new SpecialInfo[size];
        }
    };
}
