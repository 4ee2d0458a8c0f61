/*
 * Stand-in for the Baidu Map SDK's camera change (com.baidu.mapapi.map.MapStatusUpdate), which no
 * registry serves: a new centre and, unless NaN, a new zoom level.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(target, Float.isNaN(zoom) ? status.zoom : zoom);
    }
}
