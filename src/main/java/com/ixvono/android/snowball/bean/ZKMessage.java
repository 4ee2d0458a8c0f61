/*
 * Models one chat message built from a chat-SDK text message whose body is either JSON or plain
 * text. newInstance reads the text body and routes JSON that has a non-empty "action" key to
 * ZKMessageNew, and everything else to ZKMessageOld. Gson reads the fields from JSON, matching
 * each field to the key of the same name unless an annotation renames it. Ext holds reply details.
 * ExtDeserializer lets Gson read an Ext that arrives as a JSON string instead of a nested object.
 */
package com.ixvono.android.snowball.bean;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ZKMessage {

	String content;
	int type;
	String fromId;
	String toId;
	String msgId;
	long timestamp;
	String userName;
	String avatar;
	
	/**
	 * Gson reads and writes this field under the key small_avatar, while the other fields use
	 * their own names as keys.
	 */
	@SerializedName("small_avatar")
	String smallAvatar;
	String title;
	String picUrl;
	String originId;
	String originName;
	String originAvatar;

	public String getOriginId() {
		return originId;
	}

	public String getOriginAvatar() {
		return originAvatar;
	}

	public String getOriginName() {
		return originName;
	}

	String id;
	int action;
	Ext ext;

	/**
	 * Returns null for a null message and for any message type other than text. For example, a
	 * body of {"action":"2"} goes to ZKMessageNew, {"content":"hi"} goes to ZKMessageOld as a
	 * parsed object, and the non-JSON body hi goes to ZKMessageOld as the raw string.
	 */
	public static ZKMessage newInstance(Context context, EMMessage msg) {
		ZKMessage zkMsg = null;
		if (msg == null)
			return null;
		if (msg.getType() == EMMessage.Type.TXT) {
			// The cast holds because the type check above lets only text messages through.
			String json = ((TextMessageBody)msg.getBody()).getMessage();
			JSONObject object;
				// A parse failure is how plain-text bodies are told apart from JSON ones, so the
				// catch returns at once instead of falling through to the key check.
				try {
					object = new JSONObject(json);
				} catch (JSONException e1) {
					//并不是json格式
					zkMsg = ZKMessageOld.newInstance(json);
					return zkMsg;
					
				}
				// optString yields an empty string when the key is absent, so a missing action and
				// an empty action both pick the old format.
				if (!TextUtils.isEmpty(object.optString("action"))) {
					// The new-format builder gets the raw JSON string and the context, while the
					// old-format builder gets the already parsed object.
					zkMsg = ZKMessageNew.newInstance(context, 
							json);

				} else
					zkMsg = ZKMessageOld.newInstance(object);

		
		}
		return zkMsg;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public String getFromId() {
		return fromId;
	}

	public String getToId() {
		return toId;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTitle() {
		return title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getId() {
		return id;
	}

	public int getAction() {
		return action;
	}

	public String getSmallAvatar() {
		return smallAvatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public void setOriginAvatar(String originAvatar) {
		this.originAvatar = originAvatar;
	}

	public void setSmallAvatar(String smallAvatar) {
		this.smallAvatar = smallAvatar;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public Ext getExt() {
		return ext;
	}


	/**
	 * This is an inner, non-static class, so an instance made with new is bound to an enclosing
	 * ZKMessage.
	 */
	public class Ext {
		String replyContent;
		String commentId;
		String circleName;

		public String getReplyContent() {
			return replyContent;
		}

		public String getCommentId() {
			return commentId;
		}

		public String getCircleName() {
			return circleName;
		}

		public void setReplyContent(String replyContent) {
			this.replyContent = replyContent;
		}

		public void setCommentId(String commentId) {
			this.commentId = commentId;
		}

		public void setCircleName(String circleName) {
			this.circleName = circleName;
		}

	}
	  /**
	   * A Gson adapter for JSON where Ext is sent as a string holding JSON, such as
	   * "{\"commentId\":\"5\"}", instead of as a nested object.
	   */
	  public static class ExtDeserializer implements JsonDeserializer<Ext> {

	    @Override
	    public Ext deserialize(JsonElement json,
	        Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
	      // The element must be a JSON primitive. Its string value is then parsed a second time
	      // into an Ext with the shared Gson instance from GsonUtils.
	      String s = json.getAsJsonPrimitive().getAsString();
	      return GsonUtils.getGson().fromJson(s, Ext.class);
	    }

	  }
}
