/*
 * Read-only latitude and longitude pair; both are 0.0 when never set.
 */
package com.ixvono.android.snowball.bean;

/**
 * A latitude and longitude.
 */
public class GeoCoordinate {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
