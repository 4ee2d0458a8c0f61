/*
 * Message handler for the phone registration screen that reacts to three message codes. Code 1 is
 * one tick of the resend countdown, which blocks new code requests while it runs and stops early
 * once codeRequested is cleared. Code 2 validates the phone number and code. Then, when
 * registerType is 3, it calls register directly; for other types it also checks the password and
 * opens the profile registration screen with the entered values. Code -1 hides the loading view
 * and ends the countdown by zeroing it and sending one last tick.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.InputValidator;

class PhoneRegisterHandler extends Handler {

    final PhoneRegisterActivity activity;

    PhoneRegisterHandler(PhoneRegisterActivity parent) {
        super();
        activity = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Example: with countdown 2 and codeRequested true, this tick shows 1 and reposts; the
            // next tick shows 0 and takes the else branch, which re-enables requests.
            activity.countdown--;
            activity.verifyButton.setText(activity.getString(
                    R.string.resend_with_seconds, activity.countdown));
            activity.verifyButton.setTextColor(Color.GRAY);

            activity.verifyButton.setEnabled(false);
            // canRequestCode is cleared on every tick and set again only in the branch that ends
            // the countdown.
            activity.canRequestCode = false;

            // Clearing codeRequested elsewhere stops the countdown at the next tick, even while
            // seconds remain.
            if (activity.countdown > 0 && activity.codeRequested) {
                activity.handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                activity.verifyButton.setText(R.string.click_to_resend);
                activity.canRequestCode = true;
                activity.verifyButton.setEnabled(true);
                activity.verifyButton.setTextColor(Color.rgb(11, 106, 255));
            }

            break;
        case 2:
            if (activity.registerType == 3) {
                // With area code 86 the number must pass the mobile-number check; any other area
                // code needs only four or more characters, so 123 is rejected and 1234 accepted.
                if ("86".equals(activity.areaCode)) {
                    if (!InputValidator.isMobileNumber(activity.phoneInput
                            .getText().toString())) {
                        Toast.makeText(activity, R.string.error_munber,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (activity.phoneInput.getText().toString().length() < 4) {
                        Toast.makeText(activity, R.string.error_munber,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (activity.codeInput.getText().toString().length() != 4) {
                    Toast.makeText(activity, R.string.error_code,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Type 3 registers from this screen with no password check.
                activity.register();
            } else {
                if ("86".equals(activity.areaCode)) {
                    if (!InputValidator.isMobileNumber(activity.phoneInput
                            .getText().toString())) {
                        Toast.makeText(activity, R.string.error_munber,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (activity.phoneInput.getText().toString().length() < 4) {
                        Toast.makeText(activity, R.string.error_munber,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // For other types the password must pass the validator before the code length is
                // checked, so a bad password is reported first.
                if (!InputValidator.isValidPassword(activity.passwordInput.getText()
                        .toString())) {
                    Toast.makeText(activity, R.string.error_password,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.codeInput.getText().toString().length() != 4) {
                    Toast.makeText(activity, R.string.error_code,
                            Toast.LENGTH_SHORT).show();
                    return;

                }

                activity.hideLoading();
                // The profile screen receives the code, number, area code and password as string
                // extras; RegisterActivity later parses the code with Integer.parseInt.
                Intent register = new Intent(activity, RegisterActivity.class);

                register.putExtra("verifyCode", activity.codeInput.getText()
                        .toString());
                register.putExtra("phoneNumber", activity.phoneInput.getText()
                        .toString());
                register.putExtra("areaCode", activity.areaCode);
                register.putExtra("password", activity.passwordInput.getText()
                        .toString());

                // Started with request code 1000; RegisterResponseCallback returns result 1 to it
                // on success.
                activity.startActivityForResult(register, 1000);
            }
            break;
        case -1:
            activity.hideLoading();
            // Zeroing the counter makes the tick below end the countdown: it decrements to -1,
            // fails the countdown > 0 test and restores the resend button.
            activity.countdown = 0;
            activity.handler.sendEmptyMessage(1);
            break;
        }
        super.handleMessage(msg);
    }
}
