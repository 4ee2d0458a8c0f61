/*
 * Message handler for the password recovery screen, which drives two steps through message codes.
 * Code 1 is one tick of a resend countdown: it lowers the activity's counter, shows the remaining
 * seconds on the disabled verify button and reposts itself one second later until the counter
 * reaches zero. Code 2 continues after verification: with type 0 it checks the entered code and
 * opens the reset screen, and with any other type it closes the activity with result 100.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

class FindPassHandler extends Handler {

    final FindPassActivity activity;

        FindPassHandler(FindPassActivity parent) {
            super();
            activity = parent;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // Decrement comes first, so a counter of 3 shows 2, 1 and then 0 over three ticks,
                // and the tick that reaches 0 replaces that text with the resend label.
                activity.countdown--;
                activity.verifyButton
                        .setText(activity
                                .getString(R.string.resend_with_seconds, activity.countdown));
                activity.verifyButton.setTextColor(Color.GRAY);

                activity.verifyButton.setEnabled(false);

                if (activity.countdown > 0) {
                    // Each tick schedules exactly one follow-up on the activity's handler, so the
                    // countdown advances once per second.
                    Message message = activity.handler.obtainMessage(1);
                    activity.handler.sendMessageDelayed(message, 1000);
                } else {
                    activity.verifyButton.setText(R.string.click_to_resend);
                    activity.verifyButton.setEnabled(true);
                    activity.verifyButton.setTextColor(Color.rgb(11, 106, 255));
                }
                break;
            case 2:
                if (activity.type == 0) {
                    // Only the length is checked here, so any code of exactly four characters
                    // passes.
                    if (activity.verifyCodeInput.getText().toString().length() != 4) {
                        Toast.makeText(activity, R.string.error_code,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The reset screen reads the code, phone number and area code from these
                    // extras to call the reset service.
                    Intent resetting = new Intent(activity,
                            ResettingActivity.class);
                    resetting.putExtra("verifyCode", activity.verifyCodeInput
                            .getText().toString());
                    resetting.putExtra("phoneNumber", activity.phoneNumber);
                    resetting.putExtra("areaCode", activity.areaCode);
                    activity.startActivityForResult(resetting, 100);
                } else {
                    activity.setResult(100);
                    activity.finish();
                }
                break;
            }
            super.handleMessage(msg);
        }
    }
