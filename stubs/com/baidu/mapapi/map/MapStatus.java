/*
 * Stand-in for the Baidu Map SDK's camera state (com.baidu.mapapi.map.MapStatus), which no registry
 * serves: the centre and zoom level of the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
