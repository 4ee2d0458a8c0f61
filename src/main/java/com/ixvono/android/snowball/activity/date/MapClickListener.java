/*
 * Map-tap handler for LookAroundFragment. It clears followMyLocation and shows the default
 * my-location icon so the button matches the new state, then animates the centre to the tapped
 * point.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.ixvono.android.snowball.R;

/**
 * Picks the tapped point: the map stops following the device and moves its centre there.
 */
class MapClickListener implements BaiduMap.OnMapClickListener {

    final LookAroundFragment fragment;

    MapClickListener(LookAroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng point) {
        fragment.followMyLocation = false;
        fragment.myLocationButton.setImageResource(R.drawable.hotpot_mylocation_default);
        fragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }
}
