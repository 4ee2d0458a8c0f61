/*
 * Extends BaseGSONBean with one data field of type CircleBean, which is null until set.
 */
package com.ixvono.android.snowball.bean;

public class CircleGSONBean extends BaseGSONBean{
	private  CircleBean data;

	public CircleBean getData() {
		return data;
	}

	public void setData(CircleBean data) {
		this.data = data;
	}
}
