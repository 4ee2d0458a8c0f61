/*
 * Text watcher for RegisterActivity that sets messageLayout to GONE on every change of the watched
 * text, whether typed or set from code. The before and after callbacks do nothing, and showing the
 * layout again is left to the activity.
 */
package com.ixvono.android.snowball.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing a new nickname hides the server's message about the last one.
 */
class NicknameWatcher implements TextWatcher {

    final RegisterActivity activity;

    NicknameWatcher(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.messageLayout.setVisibility(View.GONE);
    }
}
