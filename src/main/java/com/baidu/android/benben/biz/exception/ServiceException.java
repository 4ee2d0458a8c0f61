/*
 * Checked exception with the same shape as DataAccessException: a string error code plus an
 * optional array of placeholder arguments. Constructors given no explicit code store "0". The
 * no-argument constructor leaves the code null. Arguments are set only through setArguments and
 * are handed back as the same array.
 */
package com.baidu.android.benben.biz.exception;

public class ServiceException extends Exception {

	/** 异常代码  */
	private String errorCode;

	/** 占位符数组  */
	private Object[] arguments;

	public ServiceException() {
		super();
	}

	public ServiceException(String message){
		super(message);
		this.errorCode = "0";
	}

	public ServiceException(String message,Throwable t){
		super(message, t);
		this.errorCode = "0";
	}
	
	public ServiceException(final String errorCode,
			final String message,final Throwable e) {
		super(message,e);
		this.errorCode = errorCode;
	}

	public ServiceException(final String errorCode,final String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public ServiceException(Throwable t){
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
