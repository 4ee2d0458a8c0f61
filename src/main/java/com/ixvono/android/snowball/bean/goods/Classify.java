/*
 * Classify holds one category's id, numeric type and name, read from JSON by Gson and passed
 * between components as a Parcelable. It has no setters, so its values come only from Gson or from
 * a Parcel.
 */
package com.ixvono.android.snowball.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Classify implements Parcelable {
    @SerializedName(value = "classifyId")
    String mClassifyId;

    @SerializedName(value = "type")
    int mType;

    @SerializedName(value = "name")
    String mName;

    public String getClassifyId() {
        return mClassifyId;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, type, name; the Parcel constructor must read in the same order.
        dest.writeString(this.mClassifyId);
        dest.writeInt(this.mType);
        dest.writeString(this.mName);
    }

    public Classify() {
    }

    /**
     * Restores the three fields in the order writeToParcel wrote them.
     */
    protected Classify(Parcel in) {
        this.mClassifyId = in.readString();
        this.mType = in.readInt();
        this.mName = in.readString();
    }

    public static final Parcelable.Creator<Classify> CREATOR = new Parcelable.Creator<Classify>() {
        @Override
        public Classify createFromParcel(Parcel source) {
            return new Classify(source);
        }

        @Override
        public Classify[] newArray(int size) {
            return new Classify[size];
        }
    };
}
