/*
 * A talk message that is either built empty and filled by setters, or built from a push. It
 * travels between components as a parcel of seven fields in a fixed order. The push constructor
 * chooses where the content comes from by type, and stamps the receiver and the time on this
 * device.
 */
package com.ixvono.android.snowball.biz.dataobject;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixvono.android.snowball.SnowballAppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of a talk in the older message screens. type 0 is text, 1 a picture (content holds
 * its url or path), higher types carry their text in the push extra. dateTime is in seconds;
 * extraFlag 1 marks a message sent from this device. The image is kept only in memory.
 */
public class MessageBean implements Parcelable {

	/**
	 * A separate same-package creator class, which can reach the package-private parcel
	 * constructor.
	 */
	public static final Creator<MessageBean> CREATOR = new MessageBeanCreator();

	private long itemId;
	private long fromId;
	private long toId;
	private int type;
	private String content;
	private long dateTime;
	private int extraFlag;
	private Bitmap image;

	MessageBean(Parcel source) {
		readFromParcel(source);
	}

	public MessageBean() {
	}

	/**
	 * Builds the received message of a push addressed to the current user, received now.
	 */
	public MessageBean(PushMessageBean push, Context context) {
		this.type = push.getType();
		// Type 2 and up keep the raw extra; type 1 reads "pic" from the extra as JSON, and a
		// missing key or unparsable extra leaves the content as ""; type 0 and below take the
		// push's own content.
		if (type > 1) {
			this.content = push.getExtra();
		} else if (type == 1) {
			try {
				this.content = new JSONObject(push.getExtra()).getString("pic");
			} catch (JSONException e) {
				this.content = "";
			}
		} else {
			this.content = push.getContent();
		}
		this.fromId = push.getFromId();
		// The receiver is the signed-in user from the app settings, not a value read from the
		// push.
		this.toId = SnowballAppSettings.getInstance(context).getUserId();
		this.itemId = push.getMessageId();
		// Milliseconds are cut down to whole seconds: 5999 ms becomes 5.
		this.dateTime = System.currentTimeMillis() / 1000L;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must read in exactly the order writeToParcel writes, or every later field shifts; the image
	 * is not read back, so it is null after a round trip.
	 */
	private void readFromParcel(Parcel in) {
		this.itemId = in.readLong();
		this.fromId = in.readLong();
		this.toId = in.readLong();
		this.type = in.readInt();
		this.content = in.readString();
		this.dateTime = in.readLong();
		this.extraFlag = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(itemId);
		dest.writeLong(fromId);
		dest.writeLong(toId);
		dest.writeInt(type);
		dest.writeString(content);
		dest.writeLong(dateTime);
		dest.writeInt(extraFlag);
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public long getFromId() {
		return fromId;
	}

	public long getToId() {
		return toId;
	}

	public void setToId(long toId) {
		this.toId = toId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public void setExtraFlag(int extraFlag) {
		this.extraFlag = extraFlag;
	}

	public int getExtraFlag() {
		return extraFlag;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
