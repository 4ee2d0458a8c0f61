package com.ixvono.android.snowball.biz.dto;

/**
 * Base of the list replies of the date and group services; bizStatusCode is the server's business
 * status.
 */
public class BaseResponse {

    private int bizStatusCode;

    public int getBizStatusCode() {
        return bizStatusCode;
    }
}
