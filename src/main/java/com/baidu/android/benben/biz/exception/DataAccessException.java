/*
 * Checked exception that carries a string error code and an optional argument array alongside the
 * message and cause. Every constructor without an explicit code sets it to "0", except the
 * no-argument constructor, which leaves it null. The arguments array stays null until setArguments
 * is called, and the getter returns the same array instance.
 */
package com.baidu.android.benben.biz.exception;

/**
 * 数据访问异常
 * 
 */
public class DataAccessException extends Exception {

	private String errorCode;

	private Object[] arguments;

	public DataAccessException() {
		super();
	}

	public DataAccessException(String message){
		super(message);
		this.errorCode = "0";
	}

	public DataAccessException(String message,Throwable t){
		super(message, t);
		this.errorCode = "0";
	}
	
	public DataAccessException(final String errorCode,
			final String message,final Throwable e) {
		super(message,e);
		this.errorCode = errorCode;
	}

	public DataAccessException(final String errorCode,final String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public DataAccessException(Throwable t){
		super(t);
		this.errorCode = "0";
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public Object[] getArguments() {
		return arguments;
	}

	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}

}
