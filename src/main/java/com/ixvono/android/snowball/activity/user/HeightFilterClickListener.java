/*
 * Binds the shared range dialog to height. The name "Height" picks config keys such as
 * user.filter.minHeight, and the overrides read and write the session's height bounds and the
 * activity's height row.
 */
package com.ixvono.android.snowball.activity.user;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * The height range of the people filter.
 */
class HeightFilterClickListener extends RangeFilterClickListener {

    HeightFilterClickListener(PeopleFilterActivity activity, ConfigManager config, UserSession session) {
        super(activity, config, session, "Height", R.string.filter_height, R.string.filter_min_height_need_smaller_than_big_height);
    }

    @Override
    int getSavedMin() {
        return session.getFilterMinHeight();
    }

    @Override
    int getSavedMax() {
        return session.getFilterMaxHeight();
    }

    @Override
    void save(int min, int max) {
        session.setFilterHeight(min, max);
    }

    @Override
    PreferenceItemValue getItem() {
        return activity.filterHeight;
    }

    @Override
    String format(int min, int max) {
        // For example, 160 and 180 show as "160cm - 180cm".
        return min + "cm - " + max + "cm";
    }
}
