/*
 * Picker callback that writes the three picked names into the activity's province, city and area
 * fields, where the activity can read them later, and shows them together through the address_show
 * string.
 */
package com.ixvono.android.snowball.activity.goods.address;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.widget.picker.AddressPicker;

/**
 * Keeps the province, city and area picked and shows them.
 */
class AddressSaveClickListener implements AddressPicker.OnPickListener {
    private final NewAddressActivity activity;

    AddressSaveClickListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String province, String city, String area) {
        activity.province = province;
        activity.city = city;
        activity.area = area;
        activity.addressView.setText(activity.getString(R.string.address_show, province, city, area));
    }
}
