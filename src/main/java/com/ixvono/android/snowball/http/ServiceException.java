/*
 * Base exception for service calls, holding an optional cause, a status string, and a public error
 * number and message. Only the (msg, status) constructor fills status and mErrMsg, and no
 * constructor here sets mErrNo, so getErrNo returns 0 unless a subclass or caller assigns it.
 */
package com.ixvono.android.snowball.http;

public class ServiceException extends Exception {
    public Exception exception;
    public String status;

    public ServiceException() {

    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ServiceException(Exception e) {
        super(e);
        this.exception = e;
    }

    public ServiceException(String detailMessage) {
        super(detailMessage);
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public int getErrNo() {
        return mErrNo;
    }

    public int mErrNo;
    public String mErrMsg;

    public ServiceException(String msg, String status){
        super(msg);
        this.status = status;
        this.mErrMsg = msg;
    }

    @Override
    public String toString() {
        return this.getMessage();
    }
}
