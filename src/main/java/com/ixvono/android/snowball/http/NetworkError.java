/*
 * AsyncHttpError subtype for network failures, with or without a message.
 */
package com.ixvono.android.snowball.http;

/**
 * 网络连接失败异常
 */
public class NetworkError extends AsyncHttpError {
	public NetworkError(){
		super();
	}
	public NetworkError(String msg){
		super(msg);
	}
}
