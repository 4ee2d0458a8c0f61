/*
 * Serializable record of one person applying to a date: uid, username, two avatar forms, distance,
 * online and display-time strings, VIP and circle-role ints, a timestamp and an acceptance status.
 * No value is checked on the way in.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;

public class DateRequest implements Serializable {
	/**
	 * 未处理
	 */
	public static final int TOACCEPT = 0x01;
	/**
	 * 接受
	 */
	public static final int ACCEPT = 0x02;
	/**
	 * 拒绝
	 */
	public static final int REJECT = 0x03;
	/**
	 * The full-size avatar; the two small-avatar fields below are stored separately.
	 */
	private String avatar;
	private int circleMemberRole;
	/**
	 * The named values are TOACCEPT 1, ACCEPT 2 and REJECT 3. The default 0 matches none of them,
	 * so an unset status is neither pending, accepted nor rejected.
	 */
	private int date_accept_status;
	private String distance;
	/**
	 * Kept as a String even though other beans use a long uid.
	 */
	private String uid;
	private String username;
	/**
	 * A String, not a boolean, so callers interpret its text.
	 */
	private String online;
	private String showtime;
	/**
	 * Plain int with no named values in this class.
	 */
	private int vip;
	/**
	 * small_avatar and smallavatar are two independent fields with their own accessors. Setting
	 * one leaves the other unchanged, so callers must read the one their data fills.
	 */
	private String small_avatar;
	private String smallavatar;
	/**
	 * Primitive long that reads 0 when never set.
	 */
	private long timestamp;


	public String getAvatar() {
		return avatar;
	}

	public int getCircleMemberRole() {
		return circleMemberRole;
	}

	public int getDate_accept_status() {
		return date_accept_status;
	}

	public String getDistance() {
		return distance;
	}


	public String getOnline() {
		return online;
	}

	public String getShowtime() {
		return showtime;
	}

	public int getVip() {
		return vip;
	}

	public String getSmall_avatar() {
		return small_avatar;
	}

	public String getSmallavatar() {
		return smallavatar;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCircleMemberRole(int circleMemberRole) {
		this.circleMemberRole = circleMemberRole;
	}

	public void setDate_accept_status(int date_accept_status) {
		this.date_accept_status = date_accept_status;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setSmall_avatar(String small_avatar) {
		this.small_avatar = small_avatar;
	}

	public void setSmallavatar(String smallavatar) {
		this.smallavatar = smallavatar;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Prints only uid, username, avatar and online, which keeps the log line short.
	 */
	public String toString() {
		return "DateRequest{uid='" + uid + '\'' + ", username='" + username + '\'' + ", avatar='" + avatar + '\'' + ", online='" + online + '\'' + '}';
	}

}
