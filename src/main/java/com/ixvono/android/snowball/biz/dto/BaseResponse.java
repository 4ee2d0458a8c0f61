/*
 * Holds the business status and the message that the list DTOs share. Gson fills them from a
 * reply, while CallBackResultListener fills them by hand through the setters when a request fails.
 */
package com.ixvono.android.snowball.biz.dto;

/**
 * Base of the list replies of the date and group services; bizStatusCode is the server's business
 * status.
 */
public class BaseResponse {

    private int bizStatusCode;

    /** The server's text for a failed request. */
    private String msg;

    public int getBizStatusCode() {
        return bizStatusCode;
    }

    public void setBizStatusCode(int bizStatusCode) {
        this.bizStatusCode = bizStatusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
