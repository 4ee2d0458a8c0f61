/*
 * Click listener that moves focus to the reg_input_nickname field of Regist2Activity and asks the
 * input method to show the keyboard for it.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixvono.android.snowball.R;

/**
 * The nickname row of the second registration step puts the cursor in its input.
 */
class NicknameClickListener2 implements View.OnClickListener {

    final Regist2Activity activity;

    NicknameClickListener2(Regist2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View input = activity.findViewById(R.id.reg_input_nickname);
        // Focus comes first because the keyboard is requested for that view; SHOW_IMPLICIT lets
        // the system decline.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
