/*
 * Click handler that opens the system location-source settings screen through the owning
 * NearbyFragment, so the user can turn on location services.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class GpsSettingsClickListener implements View.OnClickListener {
    final NearbyFragment owner;

    GpsSettingsClickListener(NearbyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        owner.startActivity(intent);
    }
}
