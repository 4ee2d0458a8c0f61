/*
 * Marks an account name edit as pending. When a keystroke leaves a non-empty name that differs
 * from the profile's username, it colours the activity's save button opaque red. It also stores
 * the text under "username" in the activity's changedValues map.
 */
package com.ixvono.android.snowball.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AccountNameWatcher implements TextWatcher {

    final AccountDetailsActivity activity;

    AccountNameWatcher(AccountDetailsActivity activity) {
	this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable text) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
	    int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
	    int count) {
	// Only onTextChanged acts. An empty field, or text equal to the stored username, changes
	// nothing, so a value recorded earlier stays in changedValues.
	if (!activity.profile.getUsername().equals(text.toString())
		&& !TextUtils.isEmpty(text.toString())) {
	    activity.saveButton.setTextColor(0xffff0000);
	    activity.changedValues.put("username", text.toString());
	}
    }
}
