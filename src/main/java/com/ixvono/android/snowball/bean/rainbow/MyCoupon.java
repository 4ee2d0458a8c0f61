/*
 * Gson result for a coupon list: a "data" array of coupons plus a "license" string, each coupon
 * holding an id, a price string and a deadline.
 */
package com.ixvono.android.snowball.bean.rainbow;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCoupon {
    @SerializedName(value = "data")
    List<Coupon>mCoupon;
    @SerializedName(value = "license")
    String license;

    public List<Coupon> getCoupon() {
        return mCoupon;
    }

    public String getLicense() {
        return license;
    }

    public static class Coupon{
        @SerializedName(value = "couponId")
        String mCouponId;

        @SerializedName(value = "price")
        String mPrice;

        /**
         * The JSON key is "dateline" while the field and getter say deadline; the value is a long
         * and the code fixes no time unit for it.
         */
        @SerializedName(value = "dateline")
        long mDeadline;

        public String getCouponId() {
            return mCouponId;
        }

        public String getPrice() {
            return mPrice;
        }

        public long getDeadline() {
            return mDeadline;
        }
    }
}
