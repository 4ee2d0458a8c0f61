/*
 * AsyncHttpError subtype for authorization failures, with its own error number and message.
 */
package com.ixvono.android.snowball.http;

/**
 * 授权失败异常
 */
public class AuthFailureError extends AsyncHttpError {

    /**
     * These hide the parent's public fields of the same names; getErrNo and getErrMsg below read
     * these.
     */
    private int mErrNo;
    private String mErrMsg;

    public AuthFailureError(String message) {
        super(message);
        mErrMsg = message;
    }

    public AuthFailureError(String message,String status) {
        super(message,status);
        mErrMsg = message;
    }
    
    public AuthFailureError(int errNo) {
    	this(errNo, "");
    }
    
    public AuthFailureError(){
    	
    }
    
    public AuthFailureError(int errNo, String msg) {
		// The message is the number in brackets followed by msg, so 401 and "expired" give
		// "[401]expired".
		super("[" + errNo + "]" + msg);
		mErrNo = errNo;
		mErrMsg = msg;
	}
    
    @Override
	public String toString() {
		return this.getMessage();
	}
    
    @Override
	public int getErrNo() {
		return mErrNo;
	}

	@Override
	public String getErrMsg() {
		return mErrMsg;
	}

}
