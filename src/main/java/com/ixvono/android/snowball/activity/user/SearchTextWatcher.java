/*
 * Updates the search activity's clear button from the text after every edit.
 */
package com.ixvono.android.snowball.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search box holds text.
 */
class SearchTextWatcher implements TextWatcher {
    final UserSearchActivity activity;

    SearchTextWatcher(UserSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * TextWatcher requires this callback and the next one; only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty counts both null and zero-length text as empty, so deleting the last
        // character hides the button.
        activity.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
