/*
 * Holds one voucher order and can be passed in a Parcel in a fixed field order. The OrderStatus
 * enum is written as its ordinal, with -1 standing for no status. Prices and the coupon price stay
 * decimal strings, and nothing here computes with them. Every field has only a getter, so values
 * come from parsing or from the Parcel constructor.
 */
package com.ixvono.android.snowball.bean.rainbow;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rainbow (voucher) order: status, prices as decimal strings, coupon and exchange code. It is
 * handed to the order screen in an Intent.
 */
public class Order implements Parcelable {

    private String orderId;
    /**
     * May be null, and the Parcel code keeps that null through a round trip.
     */
    private OrderStatus status;
    private String remind;
    private String price;
    private int count;
    private String phone;
    private String couponId;
    private String couponPrice;
    private String exchangeCode;
    private String showtime;

    public String getOrderId() {
        return orderId;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public String getRemind() {
        return remind;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getPhone() {
        return phone;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getShowtime() {
        return showtime;
    }

    public Order() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeString(this.orderId);
        // An enum is written by its position: 0 for the first OrderStatus constant, 1 for the
        // next, and so on, with -1 marking null. For example, the third constant writes 2 and
        // reads back as values()[2].
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.remind);
        dest.writeString(this.price);
        dest.writeInt(this.count);
        dest.writeString(this.phone);
        dest.writeString(this.couponId);
        dest.writeString(this.couponPrice);
        dest.writeString(this.exchangeCode);
        dest.writeString(this.showtime);
    }

    protected Order(Parcel in) {
        this.orderId = in.readString();
        int status = in.readInt();
        // values()[status] is correct only while OrderStatus keeps the same constants in the same
        // order on both the writing and the reading side. A number outside that range throws
        // ArrayIndexOutOfBoundsException.
        this.status = status == -1 ? null : OrderStatus.values()[status];
        this.remind = in.readString();
        this.price = in.readString();
        this.count = in.readInt();
        this.phone = in.readString();
        this.couponId = in.readString();
        this.couponPrice = in.readString();
        this.exchangeCode = in.readString();
        this.showtime = in.readString();
    }

    /**
     * What Android calls to rebuild an Order from a Parcel or to size a typed array.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
