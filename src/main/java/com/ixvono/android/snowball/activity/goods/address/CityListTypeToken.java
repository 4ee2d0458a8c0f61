/*
 * Subclassing TypeToken keeps the generic type ArrayList of PickerItem at run time, so Gson can
 * read the places JSON into that list instead of into raw maps.
 */
package com.ixvono.android.snowball.activity.goods.address;

import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.widget.picker.AddressPicker;

import java.util.ArrayList;

/**
 * The type the places file is read as: the provinces, each holding its cities and their areas.
 */
class CityListTypeToken extends TypeToken<ArrayList<AddressPicker.PickerItem>> {

    CityListTypeToken(NewAddressActivity.CityLoadTask task) {
    }
}
