package com.ixvono.android.snowball.bean.rainbow;

import com.google.gson.a.c;

import java.util.List;

public class MyCoupon {
    @c(a = "data")
    List<Coupon>mCoupon;
    @c(a = "license")
    String license;

    public List<Coupon> getCoupon() {
        return mCoupon;
    }

    public String getLicense() {
        return license;
    }

    /**
     * One coupon entry in the "data" list. Missing JSON keys leave the strings null and the
     * deadline 0.
     */
    public static class Coupon{
        @c(a = "couponId")
        String mCouponId;

        @c(a = "price")
        String mPrice;

        @c(a = "dateline")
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
