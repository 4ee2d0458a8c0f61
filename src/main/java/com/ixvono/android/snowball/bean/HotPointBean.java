/*
 * Read-only named map point, with lat and lng as doubles.
 */
package com.ixvono.android.snowball.bean;

/**
 * A hot place on the map.
 */
public class HotPointBean {

    private String name;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
