package com.ixvono.android.snowball.bean.rainbow;

/**
 * The number of coupons of the current user.
 */
public class NumCoupon {
}
