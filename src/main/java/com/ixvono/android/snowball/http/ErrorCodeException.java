/*
 * Service exception that stores an error code and message in the inherited mErrNo and mErrMsg
 * fields.
 */
package com.ixvono.android.snowball.http;

public class ErrorCodeException extends ServiceException {
    public ErrorCodeException() {

    }

    public ErrorCodeException(int errCode) {
        this(errCode, "");
    }

    /**
     * The message is built as "[code]detail"; for example, code 3 with detail "x" gives "[3]x".
     * The int-only constructor passes "" and so gives "[3]".
     */
    public ErrorCodeException(int errCode, String detail) {
        super("[" + errCode + "]" + detail);
        this.mErrNo = errCode;
        this.mErrMsg = detail;
    }

    public ErrorCodeException(String errMsg) {
        super(errMsg);
        this.mErrMsg = errMsg;
    }

    public ErrorCodeException(String errMsg, String detail) {
        super(errMsg, detail);
        this.mErrMsg = errMsg;
    }

}
