/*
 * Stand-in for the Baidu Map SDK's reverse geocoding result
 * (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult), which no registry serves.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private final String address;

    ReverseGeoCodeResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
