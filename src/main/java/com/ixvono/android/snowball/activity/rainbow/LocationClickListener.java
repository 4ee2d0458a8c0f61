/*
 * Shows a chooser of navigation apps, routed from the user's last known position in UserSession to
 * the rainbow's location.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.ixvono.android.snowball.bean.rainbow.RainbowDetail;
import com.ixvono.android.snowball.utils.NavigationHelper;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * Offers the map apps to go from here to the rainbow's place.
 */
class LocationClickListener implements View.OnClickListener {
    private final RainbowOrderDetailActivity activity;
    private final RainbowDetail.Rainbow rainbow;

    LocationClickListener(RainbowOrderDetailActivity activity, RainbowDetail.Rainbow rainbow) {
        this.activity = activity;
        this.rainbow = rainbow;
    }

    @Override
    public void onClick(View v) {
        UserSession session = UserSession.getInstance();
        // The rainbow's latitude and longitude arrive as strings; Double.parseDouble throws
        // NumberFormatException on text that is not a number and NullPointerException on null, so
        // the location must be filled in before this runs.
        NavigationHelper.getInstance()
                .setStartPoint(new LatLng(session.getLatitude(), session.getLongitude()))
                .setEndPoint(new LatLng(Double.parseDouble(rainbow.getLocation().getLat()),
                        Double.parseDouble(rainbow.getLocation().getLng())))
                .showNavigationChooser(activity);
    }
}
