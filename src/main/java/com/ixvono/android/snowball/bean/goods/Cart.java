/*
 * Holds one goods line, filled by parsing or by the direct-buy constructor, and can be passed in a
 * Parcel in a fixed field order. The total price is derived from price and count with BigDecimal.
 * So setCount needs price to be set first, and the direct-buy constructor assigns price before it
 * calls setCount.
 */
package com.ixvono.android.snowball.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One goods line of the shopping cart or of an order: the goods, its spec, price and count;
 * prices are decimal strings, totalPrice is price times count.
 */
public class Cart implements Parcelable {

    private String unitId;
    private String goodsId;
    private int count;
    /**
     * Parsing and the Parcel keep this value exactly as sent; setCount is the only code that
     * recomputes it.
     */
    private String totalPrice;
    private long timestamp;
    private String title;
    private String coverUrl;
    private String spec;
    private String price;
    private String expressCode;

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

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSpec() {
        return spec;
    }

    public String getPrice() {
        return price;
    }

    public String getExpressCode() {
        return expressCode;
    }

    /**
     * Changes the count and with it the total price.
     */
    public void setCount(int count) {
        this.count = count;
        // BigDecimal keeps decimal prices exact, so price "19.90" with count 3 gives "59.70". A
        // count of 0 gives "0.00", and a negative count gives a negative total. price must be
        // non-null decimal text, or this line throws.
        this.totalPrice = new BigDecimal(price).multiply(new BigDecimal(count)).toString();
    }

    public Cart() {
    }

    /**
     * A line bought straight from the goods page, not from the cart.
     */
    public Cart(String goodsId, String title, String coverUrl, String spec, String price, int count) {
        this.goodsId = goodsId;
        this.title = title;
        this.coverUrl = coverUrl;
        this.spec = spec;
        this.price = price;
        // setCount both stores count and derives totalPrice, so this call must stay after price is
        // assigned.
        setCount(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten fields are written in this order, and the Parcel constructor reads them back in the
        // same order; both lists must change together.
        dest.writeString(this.unitId);
        dest.writeString(this.goodsId);
        dest.writeInt(this.count);
        dest.writeString(this.totalPrice);
        dest.writeLong(this.timestamp);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
        dest.writeString(this.spec);
        dest.writeString(this.price);
        dest.writeString(this.expressCode);
    }

    protected Cart(Parcel in) {
        this.unitId = in.readString();
        this.goodsId = in.readString();
        this.count = in.readInt();
        // Read exactly as stored and not recomputed, so a Parcel keeps whatever total was written.
        this.totalPrice = in.readString();
        this.timestamp = in.readLong();
        this.title = in.readString();
        this.coverUrl = in.readString();
        this.spec = in.readString();
        this.price = in.readString();
        this.expressCode = in.readString();
    }

    /**
     * What Android calls to rebuild a Cart from a Parcel or to size a typed array.
     */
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
