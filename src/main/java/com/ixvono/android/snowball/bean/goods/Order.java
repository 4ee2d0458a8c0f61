package com.ixvono.android.snowball.bean.goods;

/**
 * A goods order: its status, total and freight.
 */
public class Order {

    private String orderId;
    private GoodsStatus status;
    private String totalMoney;
    private String freightMoney;

    public String getOrderId() {
        return orderId;
    }

    public GoodsStatus getStatus() {
        return status;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getFreightMoney() {
        return freightMoney;
    }
}
