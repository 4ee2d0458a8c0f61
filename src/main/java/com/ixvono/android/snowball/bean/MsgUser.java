/*
 * Chat contact profile whose string fields start empty rather than null. update merges newer
 * profile data into an existing instance and reports whether anything changed.
 */
package com.ixvono.android.snowball.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MsgUser {
	/**
	 * Serialized under chatId, so the JSON key differs from the accessor names getUid and setUid.
	 */
	@SerializedName("chatId")
	private String	mUid		= "";
	@SerializedName("username")
	private String	mUsername	= "";
	private String	mAvatar		= "";
	@SerializedName("small_avatar")
	private String	mSmallAvatar= "";
	/**
	 * Not annotated, so Gson maps it by the field name mOwner.
	 */
	private String mOwner		= "";

	/**
	 * Left untouched by update; only the setter changes it.
	 */
	private long	timestamp;

	/**
	 * Only uid is set here. The other strings keep their empty defaults and timestamp stays 0; a
	 * null uid is stored as null.
	 */
	public MsgUser(String uid)
	{
		mUid = uid;
	}

	public String getAvatar()
	{
		return mAvatar;
	}

	public String getOwner() {
		return mOwner;
	}

	public String getSmallAvatar()
	{
		return mSmallAvatar;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public String getUid()
	{
		return mUid;
	}

	public String getUsername()
	{
		return mUsername;
	}

	public void setAvatar(String avatar)
	{
		mAvatar = avatar;
	}

	public void setOwner(String owner) {
		mOwner = owner;
	}

	public void setSmallAvatar(String smallAvatar)
	{
		mSmallAvatar = smallAvatar;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setUid(String uid)
	{
		mUid = uid;
	}

	public void setUsername(String username)
	{
		mUsername = username;
	}

	/**
	 * Copies username, avatar, small avatar and owner from user, each only when the incoming value
	 * is non-empty and differs from the current one, and returns whether any field changed. Empty
	 * or null incoming values never clear a field, uid and timestamp are never copied, and user
	 * itself must be non-null. Example: current name a, incoming name b with empty avatar gives
	 * name b, avatar unchanged, result true.
	 */
	public boolean update(MsgUser user)
	{
		boolean changed = false;
		String name = user.getUsername();

		// isEmpty is checked first, so equals is only reached with a non-null name.
		if (TextUtils.isEmpty(name) == false && name.equals(getUsername()) == false)
		{
			setUsername(name);
			changed = true;
		}

		String avatar = user.getAvatar();
		if (TextUtils.isEmpty(avatar) == false && avatar.equals(getAvatar()) == false)
		{
			setAvatar(avatar);
			changed = true;
		}

		String smallAvatar = user.getSmallAvatar();
		if (TextUtils.isEmpty(smallAvatar) == false && smallAvatar.equals(getSmallAvatar()) == false)
		{
			setSmallAvatar(smallAvatar);
			changed = true;
		}

		String owner = user.getOwner();
		if (TextUtils.isEmpty(owner) == false && owner.equals(getOwner()) == false) {
			setOwner(owner);
			changed = true;
		}

		return changed;
	}
}
