/*
 * Search result holding matched circles and matched posts as two independent lists, each null
 * until set.
 */
package com.ixvono.android.snowball.bean;

import java.util.List;

public class CircleSearchBean {
	private List<CircleItemBean> circle;

	private List<CircleSubjectBean> post;

	public List<CircleItemBean> getCircle()
	{
		return circle;
	}

	public List<CircleSubjectBean> getPost()
	{
		return post;
	}

	public void setCircle(List<CircleItemBean> circle)
	{
		this.circle = circle;
	}

	public void setPost(List<CircleSubjectBean> post)
	{
		this.post = post;
	}
}
