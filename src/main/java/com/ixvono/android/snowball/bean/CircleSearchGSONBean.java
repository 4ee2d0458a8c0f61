/*
 * Extends BaseGSONBean with one data field holding a CircleSearchBean, null until set.
 */
package com.ixvono.android.snowball.bean;

public class CircleSearchGSONBean extends BaseGSONBean{
	private  CircleSearchBean data;

	public CircleSearchBean getData() {
		return data;
	}

	public void setData(CircleSearchBean data) {
		this.data = data;
	}

}
