package com.ixvono.android.snowball.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods line of the shopping cart; totalPrice is a decimal string.
 */
public class Cart implements Parcelable {

    private String unitId;
    private String goodsId;
    private int count;
    private String totalPrice;
    private long timestamp;

    public String getUnitId() {
        return unitId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getCount() {
        return count;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Cart() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitId);
        dest.writeString(this.goodsId);
        dest.writeInt(this.count);
        dest.writeString(this.totalPrice);
        dest.writeLong(this.timestamp);
    }

    protected Cart(Parcel in) {
        this.unitId = in.readString();
        this.goodsId = in.readString();
        this.count = in.readInt();
        this.totalPrice = in.readString();
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<Cart> CREATOR = new Parcelable.Creator<Cart>() {
        @Override
        public Cart createFromParcel(Parcel source) {
            return new Cart(source);
        }

        @Override
        public Cart[] newArray(int size) {
            return new Cart[size];
        }
    };
}
