/*
 * Turns PaymentUtils messages into calls on the order screen, chosen by msg.what. An Alipay result
 * string is parsed for its status, a WeChat message counts as paid, and the direct-payment and
 * finish messages show and hide the loading view. The activity is held weakly, so queued messages
 * neither keep a closed screen alive nor act on one.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.sdk.model.PayResult;
import com.ixvono.android.snowball.utils.PaymentUtils;

import java.lang.ref.WeakReference;

/**
 * What PaymentUtils reports while the order is paid: Alipay's result, a direct payment's success,
 * and the request starting and ending.
 */
class PayResultHandler extends Handler {
    private final WeakReference<RainbowOrderDetailActivity> activityRef;

    PayResultHandler(RainbowOrderDetailActivity activity) {
        activityRef = new WeakReference<RainbowOrderDetailActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        RainbowOrderDetailActivity activity = activityRef.get();
        // Messages that arrive after the activity has been collected, or has begun finishing, are
        // dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case PaymentUtils.TYPE_ALIPAY: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String status = payResult.getResultStatus();
                // Both "9000" and "8000" count as success. "6001" gets the cancelled text, and any
                // other status, including null, gets the failed text; both of these end in
                // onPayFailed.
                if (TextUtils.equals(status, "9000") || TextUtils.equals(status, "8000")) {
                    activity.onPaySuccess();
                } else {
                    Toast.makeText(activity, TextUtils.equals(status, "6001") ? R.string.pay_canceled : R.string.pay_failed,
                            Toast.LENGTH_SHORT).show();
                    activity.onPayFailed();
                }
                break;
            }
            case PaymentUtils.TYPE_WECHAT:
                activity.onPaySuccess();
                break;
            case PaymentUtils.TYPE_DIRECT:
                activity.showLoading();
                break;
            case PaymentUtils.MSG_FINISH:
                activity.hideLoading();
                break;
        }
    }
}
