/*
 * When run, hides the soft keyboard from the stored EditText's window; DateUtils2.toggleSoftInput
 * posts it through a Handler for a delayed close.
 */
package com.ixvono.android.snowball.utils;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideInputRunnable implements Runnable {
    final InputMethodManager inputManager;
    final EditText input;

    HideInputRunnable(InputMethodManager imm, EditText edit) {
        inputManager = imm;
        input = edit;
    }

    @Override
    public void run() {
        inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
