/*
 * When run, shows the soft keyboard for the stored EditText; DateUtils2.toggleSoftInput posts it
 * through a Handler for a delayed open.
 */
package com.ixvono.android.snowball.utils;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowInputRunnable implements Runnable {
    final InputMethodManager inputManager;
    final EditText input;

    ShowInputRunnable(InputMethodManager imm, EditText edit) {
        inputManager = imm;
        input = edit;
    }

    @Override
    public void run() {
        inputManager.showSoftInput(input, 0);
    }
}
