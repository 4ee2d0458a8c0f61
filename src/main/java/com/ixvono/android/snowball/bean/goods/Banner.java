/*
 * Banner holds the cover image URL, read count and special id of one goods banner, filled from
 * JSON by Gson or rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order so that a Banner comes back unchanged.
 */
package com.ixvono.android.snowball.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {
    /**
     * Gson fills this field from the JSON key "cover_url", not from the field name.
     */
    @SerializedName(value = "cover_url")
    private String mCoverUrl;

    private int readNumber;

    private String specialId;

    public String getCoverUrl() {
        return mCoverUrl;
    }

    /**
     * Sets the same field that Gson fills from "cover_url".
     */
    public void setCover_url(String cover_url) {
        this.mCoverUrl = cover_url;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCoverUrl);
        dest.writeInt(this.readNumber);
        dest.writeString(this.specialId);
    }

    public Banner() {
    }

    /**
     * Reads the values in the order writeToParcel wrote them, so a Parcel from any other layout
     * gives wrong fields.
     */
    protected Banner(Parcel in) {
        this.mCoverUrl = in.readString();
        this.readNumber = in.readInt();
        this.specialId = in.readString();
    }

    /**
     * Android uses this creator to rebuild a Banner, or to size an array of them, when it reads
     * one from a Parcel.
     */
    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    @Override
    public String toString() {
        // Prints the cover URL under the label "cover_url", the same name as its JSON key.
        return "Banner{" +
                "cover_url='" + mCoverUrl + '\'' +
                ", readNumber=" + readNumber +
                ", specialId='" + specialId + '\'' +
                '}';
    }
}
