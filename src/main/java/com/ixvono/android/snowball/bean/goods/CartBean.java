/*
 * CartBean holds a cart's total as text, its freight as a double and its list of Cart items, and
 * can be sent through a Parcel. The Parcel constructor reads the fields back in the order
 * writeToParcel writes them.
 */
package com.ixvono.android.snowball.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CartBean implements Parcelable {
    private String totalMoney;
    private double freightMoney;
    private List<Cart> cart;

    public String getTotalMoney() {
        return totalMoney;
    }

    public double getFreightMoney() {return freightMoney;}

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setFreightMoney(double freightMoney) {
        this.freightMoney = freightMoney;
    }

    public List<Cart> getCart() {
        return cart;
    }

    public void setCart(List<Cart> cart) {
        this.cart = cart;
    }

    public CartBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The total is kept as a String and the freight as a double, so each goes through its own
        // Parcel call.
        dest.writeString(this.totalMoney);
        dest.writeDouble(this.freightMoney);
        // writeTypedList writes a count and then each Cart, so a null list can still be written.
        dest.writeTypedList(this.cart);
    }

    protected CartBean(Parcel in) {
        this.totalMoney = in.readString();
        this.freightMoney = in.readDouble();
        // createTypedArrayList rebuilds the items with Cart.CREATOR; if a null list was written,
        // it returns null.
        this.cart = in.createTypedArrayList(Cart.CREATOR);
    }

    public static final Parcelable.Creator<CartBean> CREATOR = new Parcelable.Creator<CartBean>() {
        @Override
        public CartBean createFromParcel(Parcel source) {
            return new CartBean(source);
        }

        @Override
        public CartBean[] newArray(int size) {
            return new CartBean[size];
        }
    };
}
