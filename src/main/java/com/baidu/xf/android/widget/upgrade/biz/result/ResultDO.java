/*
 * Contract for a parcelable operation result: a success flag, a code and message pair, and a
 * string-keyed model map that producers fill with setModel and consumers read back by key.
 */
package com.baidu.xf.android.widget.upgrade.biz.result;

import android.os.Parcelable;

import java.util.Map;

public interface ResultDO extends Parcelable{
	
	public static final String ILLEGAL_ARGUMENT_NULL = "ILLEGAL_ARGUMENT_NULL";
	
	public boolean isSuccess();
	
	public void setSuccess(boolean success);

    public abstract String getResultCode();

    public abstract String getResultMsg();

    public abstract void setResultCode(String resultCode);

    public abstract void setResultMsg(String resultMsg);

    public Object getModel(String key);

    public void setModel(String key, Object value);
    
    public Map<String, Object> getModels();
    
}
