/*
 * parse splits the raw string on semicolons and takes each known key's value by cutting off
 * "key={" and a trailing "}". The getters return null before parse runs and for keys the string
 * lacks.
 */
package com.ixvono.android.snowball.sdk.model;

import android.text.TextUtils;

/**
 * The result string Alipay's pay call returns, "resultStatus={9000};memo={...};result={...}":
 * 9000 paid, 8000 being processed, 6001 cancelled, anything else failed (memo says why).
 */
public class PayResult {

    private final String raw;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String raw) {
        this.raw = raw;
    }

    public void parse() {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        // For "memo={}" this skips 4 + 2 = 6 characters and leaves "}", which the next line turns
        // into the empty string.
        String value = part.substring(key.length() + "={".length());
        return value.endsWith("}") ? value.substring(0, value.length() - 1) : value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return memo;
    }
}
