/*
 * Pairs an order with its detailed Rainbow. Only the order has a @SerializedName key; Gson matches
 * the rainbow field under its own field name, or code sets it through setRainbow.
 */
package com.ixvono.android.snowball.bean.rainbow;

import com.google.gson.annotations.SerializedName;

public class OrderBean {

    @SerializedName(value = "order")
    public Order mOrder;
    public RainbowDetail.Rainbow rainbow;

    public Order getOrder() {
        return mOrder;
    }

    public void setOrder(Order mOrder) {
        this.mOrder = mOrder;
    }

    public RainbowDetail.Rainbow getRainbow() {
        return rainbow;
    }

    public void setRainbow(RainbowDetail.Rainbow rainbow) {
        this.rainbow = rainbow;
    }
}
