/*
 * Text watcher for the login email input. Whenever the field holds text, it shows a close icon at
 * its right end and enables the clear-email button. When the field is empty, it removes the icon
 * and disables the button.
 */
package com.ixvono.android.snowball.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvono.android.snowball.R;

class LoginAccountWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginAccountWatcher(LoginActivity parent) {
        activity = parent;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the input itself rather than s, so the icon and button follow the field's current
        // contents.
        if (activity.emailInput.getText().length() > 0) {
            activity.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.search_close_icon, 0);

            activity.clearEmailButton.setEnabled(true);
        } else {
            activity.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    0, 0);

            activity.clearEmailButton.setEnabled(false);
        }

    }
}
