/*
 * Turns payment messages from PaymentUtils into calls on the order details fragment. Paid results
 * call onPaySuccess, other results show a toast, and the start and finish messages show and hide
 * progress. The fragment is held weakly, so a queued message does not keep it alive. Messages that
 * arrive after it is gone or detached are dropped.
 */
package com.ixvono.android.snowball.activity.goods;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.sdk.model.PayResult;
import com.ixvono.android.snowball.utils.PaymentUtils;

import java.lang.ref.WeakReference;

/**
 * What PaymentUtils reports while the order is paid: Alipay's result, a direct payment's success,
 * and the request starting and ending.
 */
class OrderDetailsHandler extends Handler {
    private final WeakReference<OrderDetailsActivity.OrderDetailsFragment> fragmentRef;

    OrderDetailsHandler(OrderDetailsActivity.OrderDetailsFragment fragment) {
        fragmentRef = new WeakReference<OrderDetailsActivity.OrderDetailsFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        OrderDetailsActivity.OrderDetailsFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case PaymentUtils.TYPE_ALIPAY: {
                // The Alipay message carries the raw result string, which must be parsed before
                // its status is read. Statuses 9000 and 8000 count as paid and 6001 as canceled.
                // Any other status toasts the result's message, or null when that message is
                // empty.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String status = payResult.getResultStatus();
                if (TextUtils.equals(status, "9000") || TextUtils.equals(status, "8000")) {
                    fragment.onPaySuccess();
                } else if (TextUtils.equals(status, "6001")) {
                    fragment.showToast(fragment.getString(R.string.pay_canceled));
                } else {
                    fragment.showToast(TextUtils.isEmpty(payResult.getMessage()) ? null : payResult.getMessage());
                }
                break;
            }
            // A WeChat message is treated as paid without looking at its content.
            case PaymentUtils.TYPE_WECHAT:
                fragment.onPaySuccess();
                break;
            case PaymentUtils.TYPE_DIRECT:
                fragment.showProgress();
                break;
            case PaymentUtils.MSG_FINISH:
                fragment.dismissProgress();
                break;
        }
    }
}
