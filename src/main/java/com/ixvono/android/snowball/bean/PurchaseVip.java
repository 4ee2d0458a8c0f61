/*
 * Serializable value object for one purchasable VIP option: an int duration and int price, display
 * strings for the duration, original price and price, and a description. The numeric and display
 * fields are set independently, so nothing keeps price and price_view in step.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;

public class PurchaseVip implements Serializable{
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDuration_view() {
        return duration_view;
    }

    public void setDuration_view(String duration_view) {
        this.duration_view = duration_view;
    }

    public String getOriginal_price_view() {
        return original_price_view;
    }

    public void setOriginal_price_view(String original_price_view) {
        this.original_price_view = original_price_view;
    }

    /**
     * Returns the numeric price; price_view is separate display text and is not derived from this
     * value.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPrice_view() {
        return price_view;
    }

    public void setPrice_view(String price_view) {
        this.price_view = price_view;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private int duration;//持续时间
    private String duration_view;
    private String original_price_view;
    private int price;//实际价格
    private String price_view;
    private String desc;

    /**
     * Builds a one-line dump of all six fields for logging; null strings print as the word null.
     */
    @Override
    public String toString() {
        return "PurchaseVip{" +
                "duration=" + duration +
                ", duration_view='" + duration_view + '\'' +
                ", original_price_view=" + original_price_view +
                ", price=" + price +
                ", price_view='" + price_view + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
