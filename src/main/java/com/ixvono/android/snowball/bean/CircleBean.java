package com.ixvono.android.snowball.bean;

import com.ixvono.android.snowball.bean.circle.CircleAdBean;

import java.util.List;

/**
 * Response payload holding four separate lists. Any list missing from the data stays null, so
 * callers check each one before iterating.
 */
public class CircleBean {
	private List<CircleItemBean> circle;
	private List<CircleItemBean> interest;
	private List<CircleSubjectBean> post;
	private List<CircleAdBean> ad;

	public List<CircleItemBean> getCircle() {
		return circle;
	}

	public List<CircleItemBean> getInterest() {
		return interest;
	}

	public List<CircleSubjectBean> getPost() {
		return post;
	}

	public List<CircleAdBean> getAd() {
		return ad;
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
