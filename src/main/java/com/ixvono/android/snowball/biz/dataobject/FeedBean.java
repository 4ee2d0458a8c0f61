/*
 * A mutable feed entry filled through setters. Its content is typed Object, but the only setter
 * for it stores a PhotoFeedContent, so getContent returns either that or null. The likers are
 * nested ZanUser objects, of which only the name can be read.
 */
package com.ixvono.android.snowball.biz.dataobject;

import java.util.List;

/**
 * One entry of the feed list: who posted it, when, its likes (zan) and its content. Type 1 is a
 * photo feed whose content is a PhotoFeedContent.
 */
public class FeedBean {

	private long fid;
	private int type;
	private long timestamp;
	/**
	 * setZan, setIsZanned and setZanList are independent of one another, so changing the count
	 * does not touch the flag or the list of likers.
	 */
	private int zan;
	private int isZanned;
	private List<ZanUser> zanList;
	private long uid;
	private String username;
	private String avatar;
	private Object content;
	private boolean showDateHeader;

	public long getFid() {
		return fid;
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getZan() {
		return zan;
	}

	public void setZan(int zan) {
		this.zan = zan;
	}

	public int getIsZanned() {
		return isZanned;
	}

	public void setIsZanned(int isZanned) {
		this.isZanned = isZanned;
	}

	public List<ZanUser> getZanList() {
		return zanList;
	}

	public void setZanList(List<ZanUser> zanList) {
		this.zanList = zanList;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public Object getContent() {
		return content;
	}

	/**
	 * Replaces any earlier content with a new photo object built from the five values; it does not
	 * set type, so type 1 must be set separately for the entry to read as a photo feed.
	 */
	public void setPhotoContent(long pid, int width, int height, String filename, String content) {
		this.content = new PhotoFeedContent(pid, width, height, filename, content);
	}

	public boolean isShowDateHeader() {
		return showDateHeader;
	}

	/**
	 * The photo of a type 1 feed.
	 */
	public static class PhotoFeedContent {

		private long pid;
		private int width;
		private int height;
		private String filename;
		private String content;

		/**
		 * Stores the values exactly as given, with no checks, so a zero width or height or a null
		 * filename passes straight through to the getters.
		 */
		public PhotoFeedContent(long pid, int width, int height, String filename, String content) {
			this.pid = pid;
			this.width = width;
			this.height = height;
			this.filename = filename;
			this.content = content;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public String getFilename() {
			return filename;
		}

		public String getContent() {
			return content;
		}
	}

	/**
	 * A user who liked the feed.
	 */
	public static class ZanUser {

		private long uid;
		private String username;
		private String avatar;

		public ZanUser(long uid, String username, String avatar) {
			this.uid = uid;
			this.username = username;
			this.avatar = avatar;
		}

		public String getUsername() {
			return username;
		}
	}
}
