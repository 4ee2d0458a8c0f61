/*
 * Validates the account typed on ForgetActivity and, when it is valid, starts FindPassActivity for
 * a result with request code 100. An all-digit entry must also pass the mobile-number check and is
 * sent as type 0 with the area code. Anything else must match an email pattern and is sent as type
 * 1. Invalid input shows a toast and starts nothing.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.InputValidator;

class ForgetNextClickListener implements View.OnClickListener {

    final ForgetActivity activity;

    ForgetNextClickListener(ForgetActivity forgetActivity) {
        activity = forgetActivity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, com.ixvono.android.snowball.activity.account.FindPassActivity.class);
        // An all-digit entry is treated as a phone number, so it never reaches the email check,
        // even when the mobile-number check rejects it.
        if (InputValidator.isDigits(activity.phoneInput.getText().toString())) {

            if (InputValidator.isMobileNumber(activity.phoneInput.getText().toString()) == false) {
                Toast.makeText(activity, R.string.error_munber, Toast.LENGTH_SHORT).show();
                return;
            }

            // type 0 1
            intent.putExtra("phoneNumber", activity.phoneInput.getText().toString());
            intent.putExtra("type", 0);
            intent.putExtra("areaCode", activity.areaCode);
        } else {
            // The pattern needs a local part, an @, a domain and a final label of 2 to 4 letters.
            // For example, an address ending in a 5-letter label is rejected.
            if (InputValidator.matchesPattern("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}", activity.phoneInput.getText().toString())) {
                // An email address travels under the same "phoneNumber" extra; only the "type"
                // value tells the two kinds apart.
                intent.putExtra("phoneNumber", activity.phoneInput.getText().toString());
                intent.putExtra("type", 1);
            } else {
                Toast.makeText(activity, R.string.please_input_validate_account, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        activity.startActivityForResult(intent, 100);

    }
}
