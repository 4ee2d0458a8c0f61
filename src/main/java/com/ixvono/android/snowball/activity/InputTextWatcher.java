/*
 * Keeps the chat's more and send buttons in step with the input field; only onTextChanged acts,
 * and the other two callbacks are empty.
 */
package com.ixvono.android.snowball.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the send button while the chat input holds text, and the more button when it is empty.
 */
class InputTextWatcher implements TextWatcher {
    final ChatActivity activity;

    InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty counts null and zero length alike, so clearing the field brings the
        // more button back; after every change exactly one of the two buttons is visible.
        if (!TextUtils.isEmpty(s)) {
            activity.moreButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
