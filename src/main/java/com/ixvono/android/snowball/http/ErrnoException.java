/*
 * Service exception that carries an error number and message in the inherited mErrNo and mErrMsg
 * fields.
 */
package com.ixvono.android.snowball.http;

public class ErrnoException extends ServiceException {
    public ErrnoException() {

    }

    public ErrnoException(int errCode) {
        this(errCode, "");
    }

    /**
     * The message is "[code]detail"; for example, code 7 with detail "busy" gives "[7]busy". The
     * int-only constructor passes an empty detail, giving "[7]".
     */
    public ErrnoException(int errCode, String detail) {
        super("[" + errCode + "]" + detail);
        this.mErrNo = errCode;
        this.mErrMsg = detail;
    }

    public ErrnoException(String errMsg) {
        super(errMsg);
        this.mErrMsg = errMsg;
    }

    public ErrnoException(String errMsg, String detail) {
        super(errMsg, detail);
        this.mErrMsg = errMsg;
    }

}
