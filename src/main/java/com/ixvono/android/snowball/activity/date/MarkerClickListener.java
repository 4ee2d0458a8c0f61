/*
 * Marker-tap handler for LookAroundFragment. It clears followMyLocation and resets the my-location
 * icon.
 */
package com.ixvono.android.snowball.activity.date;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.ixvono.android.snowball.R;

/**
 * A tapped hot point stops the map from following the device; the map's own handling shows it.
 */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final LookAroundFragment fragment;

    MarkerClickListener(LookAroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        fragment.followMyLocation = false;
        fragment.myLocationButton.setImageResource(R.drawable.hotpot_mylocation_default);
        // Returning false leaves the event unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }
}
