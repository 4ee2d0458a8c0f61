/*
 * Opens the system location-source settings screen when the open-GPS button in GroupListFragment's
 * tip area is clicked, using the fragment's startActivity.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenLocationSettingsListener implements android.view.View.OnClickListener {

    final GroupListFragment fragment;

    OpenLocationSettingsListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.startActivity(intent1);
    }
}
