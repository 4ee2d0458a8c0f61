/*
 * A checked exception for service-layer failures that carries a string error code and an optional
 * array of arguments. Every constructor that takes a message or cause but no code sets the code to
 * "0". The no-argument constructor leaves the code null. The arguments stay null until
 * setArguments stores an array.
 */
package com.baidu.xf.android.widget.upgrade.biz.exception;

/**
 * Basic service exception.
 *  
 */
public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;
    
    private String errorCode;

    private Object[] arguments;

    public ServiceException() {
        // The error code stays null here, unlike the other constructors that set "0".
        super();
    }

    public ServiceException(String message) {
        super(message);
        this.errorCode = "0";
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = "0";
    }
    
    public ServiceException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
    
    public ServiceException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ServiceException(Throwable cause) {
        super(cause);
        this.errorCode = "0";
    }

    /**
     * Get the errorCode of exception.
     * @return
     *         the errorCode.
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Set the errorCode of exception.
     * @param errorCode
     *            the errorCode to set.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 获取错误时，传递的数据
     */
    public Object[] getArguments() {
        return arguments;
    }

    public void setArguments(Object[] arguments) {
        // The array reference is stored as given, and getArguments returns that same reference.
        this.arguments = arguments;
    }

}
