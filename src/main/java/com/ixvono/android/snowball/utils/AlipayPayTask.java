/*
 * Reads the activity and handler from the PaymentUtils it was built with, so the reply reaches
 * that object's handler and is handled on the handler's thread.
 */
package com.ixvono.android.snowball.utils;

import com.alipay.sdk.app.PayTask;

/**
 * Hands the server's order to Alipay, which waits for the user to pay; its result string goes to
 * the caller's Handler as message TYPE_ALIPAY. Runs off the main thread.
 */
class AlipayPayTask implements Runnable {
    private final PaymentUtils paymentUtils;
    private final String payInfo;

    AlipayPayTask(PaymentUtils paymentUtils, String payInfo) {
        this.paymentUtils = paymentUtils;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        String result = new PayTask(paymentUtils.activity).pay(payInfo, true);
        // The raw result string rides in msg.obj; parsing it is left to the handler.
        paymentUtils.handler.sendMessage(paymentUtils.handler.obtainMessage(PaymentUtils.TYPE_ALIPAY, result));
    }
}
