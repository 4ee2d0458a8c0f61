/*
 * Drives VipActivity's screen from messages handled on the Looper of the thread that created the
 * handler. One message shows the membership data that VipResultListener wrote into the activity
 * fields, then queues a follow-up that hides the loading dialog. The other two show and hide that
 * dialog. Nothing happens once the activity is finishing, and unknown codes are ignored.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.settings.VipActivity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.DialogFactory;

import java.text.MessageFormat;

public class VipMessageHandler extends Handler {
    final VipActivity activity;

    public VipMessageHandler(VipActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (!this.activity.isFinishing()) {
            // 2: VIP info loaded, 3: show the loading dialog, 4: hide the loading dialog
            switch (message.what) {
                case 2:
                    // A vipStatus of "1" marks a VIP member; any other value, null included, takes
                    // the ordinary branch.
                    if ("1".equals(this.activity.vipStatus)) {
                        if (this.activity.greetingView != null) {
                            this.activity.greetingView.setText(R.string.say_hello_vip_member);
                            // An absent or empty overDay is replaced by "1" before formatting, so
                            // the formatted text never gets a null or empty argument.
                            if (this.activity.overDay == null || "".equals(this.activity.overDay)) {
                                this.activity.overDay = "1";
                            }
                            String memberInfo = MessageFormat.format(this.activity.getString(R.string.ordinary_member_vip), new Object[] {this.activity.overDay});
                            this.activity.memberInfoView.setText(memberInfo);
                            this.activity.memberInfoView.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (this.activity.greetingView != null) {
                        this.activity.greetingView.setText(R.string.say_hello_ordinary_member);
                        // Here overDay is formatted as it stands, and MessageFormat writes null as
                        // "null". memberInfoView keeps its current visibility.
                        String memberInfo = MessageFormat.format(this.activity.getString(R.string.ordinary_member_vip), new Object[] {this.activity.overDay});
                        this.activity.memberInfoView.setText(memberInfo);
                    }

                    // The hide request is queued rather than run directly, so the loading dialog
                    // closes on a later pass of the loop, after the text is set.
                    this.sendEmptyMessage(4);
                    break;
                case 3:
                    // The dialog is created once and reused; later show requests only redisplay
                    // it.
                    if (this.activity.loadingDialog == null) {
                        this.activity.loadingDialog = DialogFactory.showLoadingDialog(this.activity);
                    }
                    else if (!this.activity.loadingDialog.isShowing()) {
                        this.activity.loadingDialog.show();
                    }

                    break;
                case 4:
                    if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                        this.activity.loadingDialog.dismiss();
                    }

                    break;
            }
        }
    }
}
