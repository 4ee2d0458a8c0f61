package com.ixvono.android.snowball.bean;

import java.util.List;

/**
 * Response payload holding three separate lists. Any list missing from the data stays null, so
 * callers check each one before iterating.
 */
public class CircleBean {
	private List<CircleItemBean> circle;
	private List<CircleItemBean> interest;
	private List<CircleSubjectBean> post;

	public List<CircleItemBean> getCircle() {
		return circle;
	}

	public List<CircleItemBean> getInterest() {
		return interest;
	}

	public List<CircleSubjectBean> getPost() {
		return post;
	}

	public void setCircle(List<CircleItemBean> circle) {
		this.circle = circle;
	}

	public void setInterest(List<CircleItemBean> interest) {
		this.interest = interest;
	}

	public void setPost(List<CircleSubjectBean> post) {
		this.post = post;
	}
}
