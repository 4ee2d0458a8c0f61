/*
 * Map-tap handler that only calls resetMarkerPosition. Unlike MapClickListener, it leaves the
 * centre and the follow state unchanged.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/**
 * Puts the centre pin back in place when the map is tapped.
 */
class MapResetClickListener implements BaiduMap.OnMapClickListener {

    final LookAroundFragment fragment;

    MapResetClickListener(LookAroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng point) {
        fragment.resetMarkerPosition();
    }
}
