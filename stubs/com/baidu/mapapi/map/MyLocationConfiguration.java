/*
 * Stand-in for the Baidu Map SDK's my-location layer settings
 * (com.baidu.mapapi.map.MyLocationConfiguration), which no registry serves.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        /**
         * Only NORMAL here; the Baidu SDK also has FOLLOWING and COMPASS.
         */
        NORMAL
    }

    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
