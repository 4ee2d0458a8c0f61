/*
 * Stand-in for the Baidu Map SDK's geocoding result (com.baidu.mapapi.search.geocode.GeoCodeResult),
 * which no registry serves. The app only reverse-geocodes, so the stand-in never makes one.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private String address;
    private LatLng location;

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
