/*
 * Stand-in for the Baidu Map SDK's place search (com.baidu.mapapi.search.poi.PoiSearch), which no
 * registry serves. The app only declares a field of this type and starts no search.
 */
package com.baidu.mapapi.search.poi;

public class PoiSearch {

    private PoiSearch() {
    }
}
