/*
 * Extends MemberBean with the extra profile fields of a nearby user, each kept as a string and
 * read by Gson.
 */
package com.ixvono.android.snowball.bean.user;

import com.google.gson.annotations.SerializedName;

public class NearbyUserBean extends MemberBean {
	/**
	 * Gson maps body_type and is_single onto these camel-case fields, while feature and summary
	 * keep their own names as keys.
	 */
	@SerializedName("body_type")
	String bodyType;
	String feature;
	@SerializedName("is_single")
	String isSingle;
	String summary;
	public String getBodyType() {
		return bodyType;
	}
	public String getFeature() {
		return feature;
	}
	public String getIsSingle() {
		return isSingle;
	}
	public String getSummary() {
		return summary;
	}
	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public void setIsSingle(String isSingle) {
		this.isSingle = isSingle;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
}
