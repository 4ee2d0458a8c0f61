/*
 * Keeps ForgetActivity's account field and clear button in step with the field's content. Only
 * onTextChanged acts. When the field has text, it shows a close icon at the field's right end and
 * enables the clear button; when the field is empty, it removes the icon and disables the button.
 */
package com.ixvono.android.snowball.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvono.android.snowball.R;

class ForgetAccountTextWatcher implements TextWatcher {
    final ForgetActivity activity;

    ForgetAccountTextWatcher(ForgetActivity forgetActivity) {
        activity = forgetActivity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        // Reads the field's current text rather than the callback arguments, so the check always
        // reflects the whole field after the change.
        if (activity.phoneInput.getText().length() == 0) {
            activity.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            activity.clearButton.setEnabled(false);

        } else {

            activity.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_close_icon, 0);
            activity.clearButton.setEnabled(true);

        }

    }

}
