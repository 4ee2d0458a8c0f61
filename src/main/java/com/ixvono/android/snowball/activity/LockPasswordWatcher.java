/*
 * Updates the lock screen tip text as a new password is typed, choosing the hint by the length of
 * the input.
 */
package com.ixvono.android.snowball.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvono.android.snowball.R;

/**
 * 锁屏密码输入框的文字变化监听
 */
class LockPasswordWatcher implements TextWatcher {
	final LockActivity activity;

	LockPasswordWatcher(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Hints change only while a new password is first being entered. Nothing changes while
		// confirming or when lockMode is 0 or above.
		if (activity.confirming || activity.lockMode >= 0) {
			return;
		}
		// A length of 1 to 3 shows set_new_pass_text, exactly 4 shows pass_over_one, and empty or
		// longer than 4 shows set_pass_text. For example, "12" gives set_new_pass_text and "12345"
		// gives set_pass_text.
		if (s.toString().length() > 0 && s.toString().length() < 4) {
			activity.tipText.setText(activity.getString(R.string.set_new_pass_text));
		} else if (s.toString().length() == 4) {
			activity.tipText.setText(activity.getString(R.string.pass_over_one));
		} else {
			activity.tipText.setText(activity.getString(R.string.set_pass_text));
		}
	}
}
