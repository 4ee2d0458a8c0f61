/*
 * Both checks must pass before the picker opens: canPick must be set and picker must be non-null.
 * A tap that comes before either is ready is silently ignored instead of failing.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.view.View;

/**
 * Opens the picker of province, city and area, once the places are loaded.
 */
class CityPickerClickListener implements View.OnClickListener {
    private final NewAddressActivity activity;

    CityPickerClickListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canPick && activity.picker != null) {
            activity.picker.show();
        }
    }
}
