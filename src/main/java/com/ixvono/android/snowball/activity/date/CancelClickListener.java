/*
 * Cancel handler for the search popup. It hides the keyboard first, then dismisses
 * LookAroundFragment's searchPopup through its package-visible field.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;

/**
 * Leaves the search: hides the keyboard and closes the popup.
 */
class CancelClickListener implements View.OnClickListener {

    final LookAroundFragment fragment;

    CancelClickListener(LookAroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        fragment.searchPopup.dismiss();
    }
}
