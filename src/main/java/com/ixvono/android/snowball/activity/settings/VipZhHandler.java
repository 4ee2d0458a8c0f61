/*
 * Handles the VIP store's messages on the handler's thread: loading, purchase success or failure,
 * and the Alipay and WeChat results that PaymentUtils posts. An Alipay result is parsed into a
 * status, which is turned into a success or failure message posted back to this same handler. A
 * success then reloads the VIP data from the server.
 */
package com.ixvono.android.snowball.activity.settings;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.sdk.model.PayResult;
import com.ixvono.android.snowball.utils.PaymentUtils;

import java.lang.ref.WeakReference;

/**
 * The VIP store's messages, on the main thread: the first load, the results of a purchase, and
 * what PaymentUtils reports while paying. After a paid purchase the VIP standing is read again
 * from the server, which alone decides it.
 */
class VipZhHandler extends Handler {
    /**
     * A weak reference keeps a pending message from holding the activity in memory.
     */
    private final WeakReference<VipZhActivity> activityRef;

    VipZhHandler(VipZhActivity activity) {
        activityRef = new WeakReference<VipZhActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        VipZhActivity activity = activityRef.get();
        // Messages that arrive after the activity is gone or finishing are dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case VipZhActivity.MSG_LOAD:
                activity.showLoading();
                break;
            case VipZhActivity.MSG_PAY_SUCCESS:
                Toast.makeText(activity, R.string.pay_success, Toast.LENGTH_SHORT).show();
                activity.loadVipData();
                break;
            case VipZhActivity.MSG_PAY_FAILED:
                Toast.makeText(activity, R.string.pay_failed, Toast.LENGTH_SHORT).show();
                break;
            case PaymentUtils.TYPE_ALIPAY: {
                // msg.obj carries Alipay's raw result string, which PayResult parses into a
                // status.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String status = payResult.getResultStatus();
                // "9000" and "8000" both go to success. "6001" only shows the cancel toast. Any
                // other status, null included, goes to failure, because TextUtils.equals is false
                // when only one side is null.
                if (TextUtils.equals(status, "9000") || TextUtils.equals(status, "8000")) {
                    // Re-posting to this handler means the success toast and reload run in a later
                    // pass.
                    sendEmptyMessage(VipZhActivity.MSG_PAY_SUCCESS);
                } else if (TextUtils.equals(status, "6001")) {
                    Toast.makeText(activity, R.string.pay_canceled, Toast.LENGTH_SHORT).show();
                } else {
                    sendEmptyMessage(VipZhActivity.MSG_PAY_FAILED);
                }
                break;
            }
            // A WeChat message counts as success here with no status check.
            case PaymentUtils.TYPE_WECHAT:
                sendEmptyMessage(VipZhActivity.MSG_PAY_SUCCESS);
                break;
            // The direct-pay and finish messages only show and hide the loading indicator; other
            // message codes are ignored.
            case PaymentUtils.TYPE_DIRECT:
                activity.showLoading();
                break;
            case PaymentUtils.MSG_FINISH:
                activity.hideLoading();
                break;
        }
    }
}
