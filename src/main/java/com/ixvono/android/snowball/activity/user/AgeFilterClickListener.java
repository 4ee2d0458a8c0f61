/*
 * Supplies the age details to RangeFilterClickListener: the "Age" key, the title and
 * min-greater-than-max message strings, and the saved minimum and maximum age from UserSession. It
 * also supplies the saving of both ends, the activity's filterAge row, and the row's text.
 */
package com.ixvono.android.snowball.activity.user;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * The age range of the people filter.
 */
class AgeFilterClickListener extends RangeFilterClickListener {

    AgeFilterClickListener(PeopleFilterActivity activity, ConfigManager config, UserSession session) {
        super(activity, config, session, "Age", R.string.filter_age, R.string.filter_minage_need_smaller_than_bigage);
    }

    @Override
    int getSavedMin() {
        return session.getFilterMinAge();
    }

    @Override
    int getSavedMax() {
        return session.getFilterMaxAge();
    }

    @Override
    void save(int min, int max) {
        // Both ends are saved in one call.
        session.setFilterAge(min, max);
    }

    @Override
    PreferenceItemValue getItem() {
        return activity.filterAge;
    }

    @Override
    String format(int min, int max) {
        return activity.getString(R.string.filter_between_min_max_age, min, max);
    }
}
