/*
 * NetError with an empty message that holds a numeric code for third-party account failures.
 */
package com.ixvono.android.snowball.utils;

import com.zank.lib.net.error.NetError;

public class ThirdPartyAccountError extends NetError {
    private int mErrNo;
    public static final int ACCOUNT_NOT_EXISTS = 1;

    public ThirdPartyAccountError(int errNo) {
        super("");
        this.mErrNo = errNo;
    }
}
