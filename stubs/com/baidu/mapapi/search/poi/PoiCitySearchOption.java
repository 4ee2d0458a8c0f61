/*
 * Stand-in for the Baidu Map SDK's place search request in a city
 * (com.baidu.mapapi.search.poi.PoiCitySearchOption), which no registry serves.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
