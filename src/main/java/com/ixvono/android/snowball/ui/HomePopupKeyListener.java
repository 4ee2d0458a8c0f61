/*
 * The key action is not checked, so both the down and the up event of a Back or Menu press call
 * dismiss.
 */
package com.ixvono.android.snowball.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back or Menu closes the popup.
 */
class HomePopupKeyListener implements View.OnKeyListener {
    final HomePopupWindow popup;

    HomePopupKeyListener(HomePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            popup.dismiss();
            // Returning true stops the key from reaching other handlers, such as the activity's
            // own Back handling.
            return true;
        }
        return false;
    }
}
