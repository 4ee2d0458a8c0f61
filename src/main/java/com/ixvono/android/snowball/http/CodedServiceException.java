/*
 * Service exception carrying a numeric error code and a message. The code-based constructors
 * format the message as "[code]text"; for example, errNo 404 with "gone" gives "[404]gone", and
 * errNo alone gives "[404]". toString returns that message only.
 */
package com.ixvono.android.snowball.http;

public class CodedServiceException extends ServiceException {

    /**
     * These shadow ServiceException's public fields of the same names, and the overridden getters
     * read these; mErrNo stays 0 for constructors without a code.
     */
    private int mErrNo;
    private String mErrMsg;

    public CodedServiceException() {

    }

    public CodedServiceException(int errNo) {
        this(errNo, "");
    }

    public CodedServiceException(int errNo, String errMsg) {
        super("[" + errNo + "]" + errMsg);
        mErrNo = errNo;
        mErrMsg = errMsg;
    }

    public CodedServiceException(String detailMessage) {
        super(detailMessage);
        mErrMsg = detailMessage;
    }

    public CodedServiceException(String detailMessage, String errMsg) {
        // The second argument becomes ServiceException's status, while detailMessage is kept as
        // the error message.
        super(detailMessage, errMsg);
        mErrMsg = detailMessage;
    }

    public CodedServiceException(Exception e) {
        super(e);
    }

    @Override
    public String getErrMsg() {
        return mErrMsg;
    }

    @Override
    public int getErrNo() {
        return mErrNo;
    }

    @Override
    public String toString() {
        return this.getMessage();
    }
}
