package com.ixvono.android.snowball.bean.rainbow;

/**
 * A rainbow (voucher) order: status, prices as decimal strings, coupon and exchange code.
 */
public class Order {

    private String orderId;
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
}
