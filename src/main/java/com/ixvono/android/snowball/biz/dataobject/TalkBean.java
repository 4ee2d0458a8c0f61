/*
 * A talk summary filled by setters and passed between components as a parcel. The other user is
 * nested as its own parcelable, while the last message travels only as copies of its fields. The
 * message data source sets listPosition to the talk's unread count and sortOrder to its place
 * after sorting.
 */
package com.ixvono.android.snowball.biz.dataobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One talk (conversation) of the older message screens: the other user, the last message and
 * the list bookkeeping. The last message itself is not parcelled, only its id, type, content
 * and time.
 */
public class TalkBean implements Parcelable {

	public static final Creator<TalkBean> CREATOR = new TalkBeanCreator();

	/**
	 * The message data source sets this to the other user's id, giving one talk per user.
	 */
	private long itemId;
	private long selfId;
	private UserBean user;
	private MessageBean message;
	private long msgId;
	private int type;
	private String content;
	private long messageTime;
	private int sortOrder;
	private int listPosition;

	TalkBean(Parcel source) {
		readFromParcel(source);
	}

	public TalkBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must read in the same order writeToParcel writes; passing UserBean's class loader lets the
	 * parcel find UserBean's CREATOR when it rebuilds the nested user.
	 */
	private void readFromParcel(Parcel in) {
		this.itemId = in.readLong();
		this.selfId = in.readLong();
		this.user = in.readParcelable(UserBean.class.getClassLoader());
		this.msgId = in.readLong();
		this.type = in.readInt();
		this.content = in.readString();
		this.messageTime = in.readLong();
		this.sortOrder = in.readInt();
		this.listPosition = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(itemId);
		dest.writeLong(selfId);
		dest.writeParcelable(user, flags);
		dest.writeLong(msgId);
		dest.writeInt(type);
		dest.writeString(content);
		dest.writeLong(messageTime);
		dest.writeInt(sortOrder);
		dest.writeInt(listPosition);
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getItemId() {
		return itemId;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public long getMessageTime() {
		return messageTime;
	}

	public void setSelfId(long selfId) {
		this.selfId = selfId;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public void setMessage(MessageBean message) {
		this.message = message;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMessageTime(long messageTime) {
		this.messageTime = messageTime;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getListPosition() {
		return listPosition;
	}

	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}
}
