/*
 * Holds the outcome of an operation as a success flag that defaults to true, a result code, a
 * message and a map of named model objects, and can be flattened to a Parcel. Both setModel
 * overloads write into the same map that getModels returns, so anyone holding that map sees later
 * changes and can make them. writeToParcel and readFromParcel must keep the same order: success,
 * code, message, then models.
 */
package com.baidu.android.benben.biz.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务返回对象
 * 
 */
public class ResultSupport implements ResultDO {
	/** 是否执行成功 */
	private boolean success = true;

	/** 如果执行失败，可用resultCode来描述失败的原因 */
	private String resultCode;

	/** 结果描述 */
	private String resultMsg;

	/** 目标数据对象 */
	private Map<String, Object> models = new HashMap<String, Object>();
	
	public String action;

	public ResultSupport(String action) {
		super();
		this.action = action;
	}

	/**
	 * Leaves action null.
	 */
	public ResultSupport(boolean success) {
		super();
		this.success = success;
	}

	@Override
	public boolean isSuccess() {
		return success;
	}

	@Override
	public void setSuccess(boolean success) {
		this.success = success;
	}

	@Override
	public String getResultCode() {
		return resultCode;
	}

	@Override
	public String getResultMsg() {
		return resultMsg;
	}

	@Override
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	@Override
	public Object getModel(String key) {
		return getModels().get(key);
	}

	@Override
	public void setModel(String key, Object model) {
		getModels().put(key, model);
	}

	@Override
	public void setModel(Map<String, Object> models) {
		// Merges into the existing map and overwrites matching keys. A null argument makes
		// HashMap.putAll throw NullPointerException.
		getModels().putAll(models);
	}

	@Override
	public Map<String, Object> getModels() {
		return models;
	}

	// 如下是 implements Parcelable 段

	// 用于反序列化
	public final static Parcelable.Creator<ResultSupport> CREATOR = new ResultSupportCreator();

	// 序列化
	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	private ResultSupport(Parcel source) {
		// TODO:有问题，没有覆盖全部属性
		readFromParcel(source);
	}

	protected void readFromParcel(Parcel source) {
		// The flag was written with writeValue as a boxed Boolean, so readValue returns a Boolean
		// that is unboxed here.
		this.success = (Boolean) source.readValue(Boolean.class
				.getClassLoader());
		this.resultCode = source.readString();
		this.resultMsg = source.readString();
		// readMap adds entries into the map already created by the field initializer instead of
		// replacing it.
		source.readMap(models, ResultSupport.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(success);
		dest.writeString(this.resultCode);
		dest.writeString(this.resultMsg);
		// Every model value must be a type Parcel can write; otherwise writeMap throws a
		// RuntimeException.
		dest.writeMap(models);
	}

	static class ResultSupportCreator implements Parcelable.Creator<ResultSupport> {
		@Override
		public ResultSupport createFromParcel(Parcel source) {
			// Delegates to the private constructor, which reads the fields in the order
			// writeToParcel wrote them.
			return new ResultSupport(source);
		}

		@Override
		public ResultSupport[] newArray(int size) {
			return new ResultSupport[size];
		}
	}
}
