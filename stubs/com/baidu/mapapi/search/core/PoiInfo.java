/*
 * Stand-in for the Baidu Map SDK's place (com.baidu.mapapi.search.core.PoiInfo), which no registry
 * serves.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
