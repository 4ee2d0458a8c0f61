package com.baidu.android.benben.biz.result;

import android.os.Parcelable;

import java.util.Map;

/** 
 * 结果类接口
 *    
 */
public interface ResultDO extends Parcelable {

	/** 请求参数不能为空  */
	public static final String ILLEGAL_ARGUMENT_NULL = "ILLEGAL_ARGUMENT_NULL";

	/** 请求是否执行成功 */
	boolean isSuccess();

	/**
	 * 设置请求是否成功,
	 * 调用者可以根据业务逻辑修改此结果
	 * 
	 * @param success
	 */
	void setSuccess(boolean success);

	/**
	 * 操作结果代码
	 * 
	 * @return
	 */
	String getResultCode();

	/**
	 * 操作结果信息
	 * 
	 * @return
	 */
	String getResultMsg();

	/**
	 * 设置操作结果代码
	 * 
	 * @param resultCode
	 */
	void setResultCode(String resultCode);

	/**
	 * 设置操作结果信息
	 * 
	 * @param resultMsg
	 */
	void setResultMsg(String resultMsg);

	/**
	 * 目标数据对象
	 */
	Object getModel(String key);

	/**
	 * 设置模型
	 * 
	 * @param key
	 * @param model
	 */
	void setModel(String key, Object model);

	/**
	 * 设置一组模型
	 * 
	 * @param models
	 */
	void setModel(Map<String, Object> models);

	/**
	 * 目标数据集合
	 */
	Map<String, Object> getModels();

}
