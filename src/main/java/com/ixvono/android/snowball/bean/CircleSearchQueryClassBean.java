/*
 * A class name plus the list of circles filed under it; both are null until set.
 */
package com.ixvono.android.snowball.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CircleSearchQueryClassBean {
	private List<CircleItemBean> circle;

	/**
	 * Gson binds this field to the key className, so the m-prefixed Java name can change without
	 * affecting parsing.
	 */
	@SerializedName("className")
	private String mClassName;

	public List<CircleItemBean> getCircle() {
		return circle;
	}

	public String getClassName() {
		return mClassName;
	}

	public void setCircle(List<CircleItemBean> circle) {
		this.circle = circle;
	}

	public void setClassName(String className) {
		mClassName = className;
	}
}
