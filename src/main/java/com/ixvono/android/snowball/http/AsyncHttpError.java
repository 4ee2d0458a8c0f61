/*
 * Exception for HTTP failures, with public status, error number, error message and cause fields
 * that callers may also set directly.
 */
package com.ixvono.android.snowball.http;

public class AsyncHttpError extends Exception {
    
    public String status;
    public int mErrNo;
    public String mErrMsg;
    public Exception exception;
    
    @Override
	public String toString() {
		// Returns only the message, without the class name that Throwable.toString adds.
		return this.getMessage();
	}
    
    public int getErrNo() {
		return mErrNo;
	}

	public String getErrMsg() {
		return mErrMsg;
	}

    /**
     * 构建AsyncHttpError
     * 
     * @param error
     */
    public AsyncHttpError(String error) {
        super(error);
    }

    /**
     * Throwable sets the message to ex.toString(); mErrMsg stays null and mErrNo stays 0 unless
     * assigned.
     */
    public AsyncHttpError(Exception ex) {
        super(ex);
        this.exception = ex;
    }
    
    /**
     * 构建AsyncHttpError
     * 
     * @param error 错误详情
     * @param status 状态
     */
    public AsyncHttpError(String error,String status) {
        super(error);
        this.status = status;
        this.mErrMsg = error;
    }
    public AsyncHttpError() {
        super();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
