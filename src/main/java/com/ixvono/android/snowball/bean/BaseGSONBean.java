/*
 * Base class that reply types extend to add their payload, as HotPointGSONBean does with data; it
 * has no setters.
 */
package com.ixvono.android.snowball.bean;

/**
 * Common envelope of circle responses: status 1 is success, msg the server's message.
 */
public class BaseGSONBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
