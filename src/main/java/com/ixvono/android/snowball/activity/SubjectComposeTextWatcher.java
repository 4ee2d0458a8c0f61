/*
 * Text watcher for the compose screen that enables the publish button only when the trimmed title
 * and description meet length limits. It also switches the button's color between the enabled and
 * disabled colors.
 */
package com.ixvono.android.snowball.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixvono.android.snowball.R;

class SubjectComposeTextWatcher implements TextWatcher {

    final SubjectComposeActivity activity;

    SubjectComposeTextWatcher(SubjectComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Both fields are reread on every change, so the result does not depend on which input
        // fired.
        String title = activity.titleInput.getText().toString();
        String content = activity.descriptionInput.getText().toString();

        title = title.trim();
        content = content.trim();

        // The title must be 4 to 20 characters and the description at least 10, after trimming.
        // For example, the title "  abc " trims to 3 characters and disables the button.
        boolean valid = !TextUtils.isEmpty(title)
                && title.length() >= 4
                && title.length() <= 20
                && !TextUtils.isEmpty(content)
                && content.length() >= 10;
        if (valid) {
            activity.publishButton.setTextColor(activity.getResources().getColor(
                    R.color.action_enabled));
            activity.publishButton.setEnabled(true);
        }
        else {
            activity.publishButton.setTextColor(activity.getResources().getColor(
                    R.color.action_disabled));
            activity.publishButton.setEnabled(false);
        }
    }

}
