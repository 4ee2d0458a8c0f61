/*
 * Parcelable model of one push message: ids, sender name, display text, a type code and the raw
 * payload text. Android rebuilds instances through the static CREATOR, which hands the Parcel to
 * the package-private constructor and readFromParcel. That read must take the fields in exactly
 * the order writeToParcel writes them: mid, fromid, username, content, rawContent, type. Equality
 * and hashing use mid alone, so two messages with the same mid count as the same message in sets
 * and maps.
 */
package com.ixvono.android.snowball.biz.dataobject;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageBean implements Parcelable {


	/**
	 * Type codes 0 to 4 for the type field; setType stores any int without checking it against
	 * these.
	 */
	public static final int TEXT = 0;
	public static final int PIC = 1;
	public static final int DATE = 2;
	public static final int ZAN_USER = 3;
	public static final int ZAN_PIC = 4;

	/**
	 * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so this
	 * name and modifier must stay as they are.
	 */
	public static final Creator<PushMessageBean> CREATOR = new PushMessageBeanCreator();

	private long mid;
	private long fromid;
	private String username;
	private String content;
	private int type;
	private String rawContent;

	/**
	 * Package-private so that only PushMessageBeanCreator in this package builds instances from a
	 * Parcel.
	 */
	PushMessageBean(Parcel source) {
		readFromParcel(source);
	}

	public PushMessageBean() {
	}


	@Override
	public int describeContents() {
		// 0 because the parcel carries only numbers and Strings, with no file descriptors.
		return 0;
	}

	private void readFromParcel(Parcel in) {
		this.mid = in.readLong();
		this.fromid = in.readLong();
		this.username = in.readString();
		this.content = in.readString();
		// rawContent is read before type to match the write order; swapping these two lines would
		// make type and rawContent read the wrong bytes.
		this.rawContent = in.readString();
		this.type = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mid);
		dest.writeLong(fromid);
		dest.writeString(username);
		dest.writeString(content);
		dest.writeString(rawContent);
		dest.writeInt(type);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PushMessageBean that = (PushMessageBean) o;

		// Compares mid only: fromid, content and type are ignored, which keeps equals consistent
		// with hashCode.
		return mid == that.mid;

	}

	@Override
	public int hashCode() {
		// Folds the 64-bit mid into 32 bits, the same way Long.hashCode does. Example: mid =
		// 0x100000005 gives 0x100000005 ^ 0x1 = 0x100000004, which casts to 4.
		return (int) (mid ^ (mid >>> 32));
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("MessageBean");
		sb.append("{mid=").append(mid);
		sb.append(", fromid=").append(fromid);
		sb.append(", content='").append(content).append('\'');
		sb.append(", rawContent='").append(rawContent).append('\'');
		sb.append('}');
		return sb.toString();
	}

	public long getMid() {
		return mid;
	}

	public void setMid(long mid) {
		this.mid = mid;
	}

	public long getFromid() {
		return fromid;
	}

	public long getFromId() {
		return fromid;
	}

	public long getMessageId() {
		return mid;
	}

	public String getNickname() {
		return username;
	}

	/**
	 * The "extra" value of the raw push JSON: the text of types above 1, or for a picture (type 1)
	 * a JSON object whose "pic" holds the image. Null when the raw content has none.
	 */
	public String getExtra() {
		if (rawContent == null) {
			return null;
		}
		try {
			// Parses rawContent on every call. The result is null when the text is not valid JSON
			// (JSONException) or has no "extra" key; a number or nested object under "extra" comes
			// back as its text form.
			return new JSONObject(rawContent).optString("extra", null);
		} catch (JSONException e) {
			return null;
		}
	}

	public void setFromid(long fromid) {
		this.fromid = fromid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRawContent() {
		return rawContent;
	}

	public void setRawContent(String rawContent) {
		this.rawContent = rawContent;
	}
}
