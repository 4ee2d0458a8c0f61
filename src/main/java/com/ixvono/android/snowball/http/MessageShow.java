/*
 * AsyncHttpError subtype built only from a message string.
 */
package com.ixvono.android.snowball.http;

/**
 * http异常，，显示错误信息
 */
public class MessageShow extends AsyncHttpError {
    
    public MessageShow(String message) {
        super(message);
    }
}
