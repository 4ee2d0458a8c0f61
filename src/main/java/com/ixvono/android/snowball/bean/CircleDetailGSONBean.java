/*
 * Extends BaseGSONBean with one data field, a CircleDetailAndSubjectBean that stays null until
 * set.
 */
package com.ixvono.android.snowball.bean;

public class CircleDetailGSONBean  extends BaseGSONBean{
	private CircleDetailAndSubjectBean data;

	public CircleDetailAndSubjectBean getData() {
		return data;
	}

	public void setData(CircleDetailAndSubjectBean data) {
		this.data = data;
	}
}
