/*
 * Binds the shared range dialog to weight. The name "Weight" picks config keys such as
 * user.filter.minWeight, and the overrides read and write the session's weight bounds and the
 * activity's weight row.
 */
package com.ixvono.android.snowball.activity.user;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * The weight range of the people filter.
 */
class WeightFilterClickListener extends RangeFilterClickListener {

    WeightFilterClickListener(PeopleFilterActivity activity, ConfigManager config, UserSession session) {
        super(activity, config, session, "Weight", R.string.filter_weight, R.string.filter_min_weight_need_smaller_than_big_weight);
    }

    @Override
    int getSavedMin() {
        return session.getFilterMinWeight();
    }

    @Override
    int getSavedMax() {
        return session.getFilterMaxWeight();
    }

    @Override
    void save(int min, int max) {
        session.setFilterWeight(min, max);
    }

    @Override
    PreferenceItemValue getItem() {
        return activity.filterWeight;
    }

    @Override
    String format(int min, int max) {
        // For example, 50 and 70 show as "50kg - 70kg".
        return min + "kg - " + max + "kg";
    }
}
