/*
 * A read-only row filled from a reply. show names the function, and normal and vip hold the text
 * of each column.
 */
package com.ixvono.android.snowball.bean;

/**
 * One row of the VIP comparison table: the function and what normal and VIP users get.
 */
public class VipFunction {

    private String show;
    private String normal;
    private String vip;

    public String getShow() {
        return show;
    }

    public String getNormal() {
        return normal;
    }

    public String getVip() {
        return vip;
    }
}
