/*
 * Dismiss callback for the search popup. Hiding the keyboard here covers every way the popup can
 * close, not only the cancel button.
 */
package com.ixvono.android.snowball.activity.date;

import android.widget.PopupWindow;

/**
 * Closes the keyboard together with the search popup.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final LookAroundFragment fragment;

    PopupDismissListener(LookAroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.hideKeyboard();
    }
}
