/*
 * Shows the clear button of the date search field only while the field has text.
 */
package com.ixvono.android.snowball.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the date search field only while it holds text.
 */
class SearchTextWatcher2 implements TextWatcher {

    final DateSearchActivity activity;

    SearchTextWatcher2(DateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the button's space, so the field does not shift as it
        // appears.
        activity.clearButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
