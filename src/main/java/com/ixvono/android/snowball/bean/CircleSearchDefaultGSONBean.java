/*
 * Extends BaseGSONBean with a single data field, a CircleSearchDefaultClassifyAndCircleBean, which
 * is null until set.
 */
package com.ixvono.android.snowball.bean;

public class CircleSearchDefaultGSONBean extends BaseGSONBean{
	private CircleSearchDefaultClassifyAndCircleBean data;

	public CircleSearchDefaultClassifyAndCircleBean getData() {
		return data;
	}

	public void setData(CircleSearchDefaultClassifyAndCircleBean data) {
		this.data = data;
	}


}
