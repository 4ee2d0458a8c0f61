/*
 * Serializable record of one circle: id, name, cover URL, description, keyword, notice, title,
 * post count, timestamp and a checked flag. Being Serializable, it can travel inside
 * Serializable-based containers.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;

public class CircleItemBean implements Serializable {
	private String	circleId;
	private String	circleName;
	private String	coverUrl;
	private String	descript;
	/**
	 * Defaults to false. It is reached through getIsChecked and setIsChecked rather than the usual
	 * isChecked form.
	 */
	private boolean	isChecked;
	private String	keyword;
	private String	notice;
	/**
	 * Held as a String, so any caller that needs a number parses it itself.
	 */
	private String	postCount;
	/**
	 * A primitive long, so it reads 0 when never set, never null.
	 */
	private long	timestamp;
	private String	title;

	public String getCircleId()
	{
		return circleId;
	}

	public String getCircleName()
	{
		return circleName;
	}

	public String getCoverUrl()
	{
		return coverUrl;
	}

	public String getDescript()
	{
		return descript;
	}

	public boolean getIsChecked()
	{
		return isChecked;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public String getNotice()
	{
		return notice;
	}

	public String getPostCount()
	{
		return postCount;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public String getTitle()
	{
		return title;
	}

	public void setCircleId(String circleId)
	{
		this.circleId = circleId;
	}

	public void setCircleName(String circleName)
	{
		this.circleName = circleName;
	}

	public void setCoverUrl(String coverUrl)
	{
		this.coverUrl = coverUrl;
	}

	public void setDescript(String descript)
	{
		this.descript = descript;
	}

	public void setIsChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public void setNotice(String notice)
	{
		this.notice = notice;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Builds a debug string from five text fields only, under the label CircleSimpleBean. A null
	 * field prints as the text null inside the quotes.
	 */
	public String toString()
	{
		return "CircleSimpleBean{, coverUrl='" + coverUrl + '\'' + ", keyword='" + keyword + '\'' + ", descript='" + descript + '\'' + ", circleName='" + circleName + '\'' + ", title='" + title + '\'' + '}';
	}
}
