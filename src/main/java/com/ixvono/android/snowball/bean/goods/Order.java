/*
 * A read-only goods order parsed from a reply. With Gson, a status text that matches no
 * GoodsStatus constant parses to null. The money fields stay decimal strings, and each goods line
 * is a Cart.
 */
package com.ixvono.android.snowball.bean.goods;

import java.util.List;

/**
 * A goods order: its status, total and freight, and its goods lines.
 */
public class Order {

    private String orderId;
    private GoodsStatus status;
    private String totalMoney;
    private String freightMoney;
    private List<Cart> goods;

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

    public List<Cart> getGoods() {
        return goods;
    }
}
