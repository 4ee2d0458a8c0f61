/*
 * Adds an order's status, id and address to the base Rainbow, filled by Gson and carried through a
 * Parcel after the base fields.
 */
package com.ixvono.android.snowball.bean.rainbow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyRainbow extends Rainbow {

    @SerializedName(value = "status")
    OrderStatus mStatus;

    @SerializedName(value = "orderId")
    String mOrderId;

    @SerializedName(value = "address")
    String mAddress;

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * Never returns null: a missing status reads as UNKNOWN, while the field itself stays null.
     */
    public OrderStatus getStatus() {
        return mStatus == null ? OrderStatus.UNKNOWN : mStatus;
    }

    public void setStatus(OrderStatus status) {
        this.mStatus = status;
    }

    public String getAddress() {
        return mAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before reading
        // anything of its own.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mOrderId);
        // The status is written as its ordinal, -1 for null, so PAID goes out as 1 and comes back
        // as values()[1]; reordering or inserting OrderStatus constants changes what a parcelled
        // status reads back as.
        dest.writeInt(this.mStatus == null ? -1 : this.mStatus.ordinal());
        dest.writeString(this.mAddress);
    }

    public MyRainbow() {
    }

    protected MyRainbow(Parcel in) {
        super(in);
        this.mOrderId = in.readString();
        int tmp = in.readInt();
        // -1 restores null, which getStatus then reports as UNKNOWN.
        this.mStatus = tmp == -1 ? null : OrderStatus.values()[tmp];
        this.mAddress = in.readString();
    }

    public static final Parcelable.Creator<MyRainbow> CREATOR = new Parcelable.Creator<MyRainbow>() {
        public MyRainbow createFromParcel(Parcel source) {
            return new MyRainbow(source);
        }

        public MyRainbow[] newArray(int size) {
            return new MyRainbow[size];
        }
    };
}
