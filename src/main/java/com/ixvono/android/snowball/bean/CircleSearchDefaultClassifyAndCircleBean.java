/*
 * Pairs a list of circles with a list of classify entries. The two lists are independent: nothing
 * here links an entry in one to an entry in the other, and either stays null if never set.
 */
package com.ixvono.android.snowball.bean;

import com.ixvono.android.snowball.bean.circle.CircleSearchDefaultClassifyBean;

import java.util.List;

public class CircleSearchDefaultClassifyAndCircleBean {
	private List<CircleItemBean> circle;
	/**
	 * Each element is a CircleSearchDefaultClassifyBean from the circle subpackage.
	 */
	private List<CircleSearchDefaultClassifyBean> classify;

	public List<CircleItemBean> getCircle() {
		return circle;
	}

	public List<CircleSearchDefaultClassifyBean> getClassify() {
		return classify;
	}

	public void setCircle(List<CircleItemBean> circle) {
		this.circle = circle;
	}

	public void setClassify(List<CircleSearchDefaultClassifyBean> classify) {
		this.classify = classify;
	}
}
