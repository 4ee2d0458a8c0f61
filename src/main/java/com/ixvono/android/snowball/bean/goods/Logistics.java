/*
 * Logistics holds a shipment's cover URL, display status, express company name, express code and
 * phone number, all as Strings. Gson fills the fields from JSON using the keys in the annotations,
 * and the object can be sent through a Parcel. There are no setters, so the values come only from
 * JSON or from a Parcel. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.ixvono.android.snowball.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Logistics implements Parcelable {
    @SerializedName(value = "coverUrl")
    String mCoverUrl;
    @SerializedName(value = "showStatus")
    String mShowStatus;
    @SerializedName(value = "expressName")
    String mExpressName;
    @SerializedName(value = "expressCode")
    String mExpressCode;
    @SerializedName(value = "phone")
    String mPhone;

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getShowStatus() {
        return mShowStatus;
    }

    public String getExpressName() {
        return mExpressName;
    }

    public String getExpressCode() {
        return mExpressCode;
    }

    public String getPhone() {
        return mPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is cover, status, express name, express code, phone; all five are Strings, so a
        // swap would still read back but put the wrong values into the fields.
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mShowStatus);
        dest.writeString(this.mExpressName);
        dest.writeString(this.mExpressCode);
        dest.writeString(this.mPhone);
    }

    public Logistics() {
    }

    /**
     * Reads the five Strings in the order writeToParcel wrote them.
     */
    protected Logistics(Parcel in) {
        this.mCoverUrl = in.readString();
        this.mShowStatus = in.readString();
        this.mExpressName = in.readString();
        this.mExpressCode = in.readString();
        this.mPhone = in.readString();
    }

    /**
     * Creator is the type nested in Parcelable, reached through the implements clause.
     */
    public static final Creator<Logistics> CREATOR = new Creator<Logistics>() {
        @Override
        public Logistics createFromParcel(Parcel source) {
            return new Logistics(source);
        }

        @Override
        public Logistics[] newArray(int size) {
            return new Logistics[size];
        }
    };
}
