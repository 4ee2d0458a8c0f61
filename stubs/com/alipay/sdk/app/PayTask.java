/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which no registry serves. No
 * payment is ever made: pay answers that the user cancelled (resultStatus 6001), unless a test has
 * set the next answer with setNextResult.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * Only a test calls this; the answer is used once.
     */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    /**
     * Ignores both arguments; unlike Alipay's pay, no screen shows and it returns at once.
     */
    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : UNPAID;
            nextResult = null;
            return result;
        }
    }
}
