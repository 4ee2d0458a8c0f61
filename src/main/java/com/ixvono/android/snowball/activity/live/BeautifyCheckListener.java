/*
 * Checkbox handler that applies the new state to the activity's beautyFilter right away and writes
 * it to UserSession with setBeautifyEnabled, so both follow each toggle.
 */
package com.ixvono.android.snowball.activity.live;

import android.widget.CompoundButton;

import com.ixvono.android.snowball.utils.UserSession;

/**
 * Turns the beautify filter of the preview on or off and remembers the choice.
 */
class BeautifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final LiveStartActivity activity;

    BeautifyCheckListener(LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.beautyFilter.setEnabled(isChecked);
        UserSession.getInstance().setBeautifyEnabled(isChecked);
    }
}
