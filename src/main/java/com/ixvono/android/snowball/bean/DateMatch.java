/*
 * Serializable holder for a match count, a request count and a list of Date entries. The counts
 * are ints that default to 0, and the list is null until set.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;
import java.util.List;

public class DateMatch implements Serializable{
	private int matchCount;
	private int requestCount;
	private List<Date> user;

	public int getMatchCount()
	{
		return matchCount;
	}

	public int getRequestCount()
	{
		return requestCount;
	}

	public List<Date> getUser()
	{
		return user;
	}

	public void setMatchCount(int matchCount)
	{
		this.matchCount = matchCount;
	}

	public void setRequestCount(int requestCount)
	{
		this.requestCount = requestCount;
	}

	public void setUser(List<Date> user)
	{
		this.user = user;
	}

	/**
	 * Prints the list through its own toString, or as null when unset.
	 */
	public String toString()
	{
		return "DateMatch{matchCount=" + matchCount + ", requestCount=" + requestCount + ", user=" + user + '}';
	}
}
