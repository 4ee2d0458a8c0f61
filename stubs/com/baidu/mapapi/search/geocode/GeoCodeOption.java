/*
 * Stand-in for the Baidu Map SDK's geocoding request (com.baidu.mapapi.search.geocode.GeoCodeOption),
 * which no registry serves.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
