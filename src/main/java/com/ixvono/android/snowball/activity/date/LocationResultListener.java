/*
 * Location callback that updates the group list's GPS tip. On success it hides the tip and
 * unregisters itself, and on failure it shows a failure message and hides the open-GPS button.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.LocationHelper;

class LocationResultListener implements LocationHelper.LocationCallback {

    final GroupListFragment fragment;

    LocationResultListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLocationUpdate(boolean isSuccess) {
        // View work is skipped once the fragment is detached, since getString would throw there.
        if (fragment.isAdded()) {
            if (isSuccess) {
                LocationHelper.getInstance().removeCallback(this);
                fragment.gpsTipLayout.setVisibility(View.GONE);
            } else {
                fragment.gpsTipText.setText(fragment.getString(R.string.tip_get_location_failed));
                fragment.openGpsButton.setVisibility(View.GONE);
            }
        }
        return false;
    }
}
