/*
 * Switches the tab host to the tab whose tag equals the picked value. The picker's position is
 * ignored, so the picker values must match the tab tags exactly.
 */
package com.ixvono.android.snowball.activity.user;

import android.support.v4.app.FragmentTabHost;

import com.ixvono.android.snowball.utils.picker.ListPickerBuilder;

/**
 * Shows the tab whose tag is the value picked in the title bar.
 */
class TabSelectListener implements ListPickerBuilder.OnItemSelectedListener {
    final VisitorActivity activity;
    final FragmentTabHost tabHost;

    TabSelectListener(VisitorActivity activity, FragmentTabHost tabHost) {
        this.activity = activity;
        this.tabHost = tabHost;
    }

    @Override
    public void onItemSelected(int position, String value) {
        tabHost.setCurrentTabByTag(value);
    }
}
