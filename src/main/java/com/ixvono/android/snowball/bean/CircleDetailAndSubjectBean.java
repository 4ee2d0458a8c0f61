/*
 * Holds one circle's detail next to a list of subject posts. Both fields have no initializer, so
 * each stays null until its setter runs.
 */
package com.ixvono.android.snowball.bean;

import java.util.List;

public class CircleDetailAndSubjectBean {
	private CircleDetailBean circle;
	private List<CircleSubjectBean> post;

	public CircleDetailBean getCircle() {
		return circle;
	}

	public List<CircleSubjectBean> getPost() {
		return post;
	}

	public void setCircle(CircleDetailBean circle) {
		this.circle = circle;
	}

	public void setPost(List<CircleSubjectBean> post) {
		this.post = post;
	}
}
