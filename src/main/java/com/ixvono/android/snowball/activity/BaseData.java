package com.ixvono.android.snowball.activity;

/**
 * The status and message of a reply, handed to the older response listeners.
 */
public class BaseData {

    private int status;
    private String msg;

    public BaseData() {
    }

    public BaseData(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
