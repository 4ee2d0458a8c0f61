/*
 * Text watcher for the login password input that keeps the clear control in step with the field.
 * An empty field has no close icon and a disabled clear-password button; a field with any text
 * shows the close icon at its right end and enables the button.
 */
package com.ixvono.android.snowball.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvono.android.snowball.R;

class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity parent) {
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
        // Uses the same rule as the email watcher with the branches in reverse order; zero length
        // is the only case that hides the icon.
        if (activity.passwordInput.getText().length() == 0) {
            activity.passwordInput
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            activity.clearPasswordButton.setEnabled(false);
        } else {
            activity.passwordInput
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.search_close_icon, 0);

            activity.clearPasswordButton.setEnabled(true);
        }

    }
}
