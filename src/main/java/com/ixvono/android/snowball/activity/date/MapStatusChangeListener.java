/*
 * Passes the map's status callbacks to LookAroundFragment. A start lifts the pin and intermediate
 * changes are ignored.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * Lifts the centre pin while the map moves; when it stops, drops the pin, applies the zoom rule for
 * the markers and looks up the address of the new centre.
 */
class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

    final LookAroundFragment fragment;

    MapStatusChangeListener(LookAroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        fragment.liftMarker();
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        fragment.resetMarkerPosition();
        fragment.handleZoomChange(status);
        // The new centre is stored before the reverse-geocode request, so it is kept even if the
        // address lookup fails.
        fragment.selectedLocation = status.target;
        fragment.reverseGeocode(status.target);
    }
}
