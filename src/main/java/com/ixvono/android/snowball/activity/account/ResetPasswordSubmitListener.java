/*
 * Validates the new and confirmed passwords in ResettingActivity before a reset. Each must pass
 * isValidPassword on its own, and then the two must be equal. Only then is the loading indicator
 * shown and resetPassword called; any failure shows a toast and sends nothing.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.InputValidator;

class ResetPasswordSubmitListener implements View.OnClickListener {
    final ResettingActivity activity;

    ResetPasswordSubmitListener(ResettingActivity resettingActivity) {
        activity = resettingActivity;
    }

    @Override
    public void onClick(View paramView) {
        if (InputValidator.isValidPassword(activity.newPasswordEdit.getText().toString())) {
            if (InputValidator.isValidPassword(activity.confirmPasswordEdit.getText().toString())) {
                // Equality is checked only after both passwords pass on their own. So a mismatched
                // pair in which either password is invalid shows the invalid-password toast, not
                // the mismatch toast.
                if (activity.confirmPasswordEdit.getText().toString().equals(activity.newPasswordEdit.getText().toString())) {
                    activity.showLoading();
                    activity.resetPassword();
                } else {
                    Toast.makeText(activity, R.string.password_not_the_same, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, R.string.error_password, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.error_password, Toast.LENGTH_SHORT).show();
        }
    }

}
