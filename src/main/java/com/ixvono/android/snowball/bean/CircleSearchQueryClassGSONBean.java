/*
 * Extends BaseGSONBean with one data field, a CircleSearchQueryClassBean, which is null until set.
 */
package com.ixvono.android.snowball.bean;

public class CircleSearchQueryClassGSONBean extends BaseGSONBean{
	private CircleSearchQueryClassBean data;

	public CircleSearchQueryClassBean getData() {
		return data;
	}

	public void setData(CircleSearchQueryClassBean data) {
		this.data = data;
	}

}
