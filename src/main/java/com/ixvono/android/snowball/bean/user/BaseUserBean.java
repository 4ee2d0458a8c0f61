/*
 * Holds a user's basic profile values as Gson reads them from JSON, keeping every value, numeric
 * ones included, as a string. It implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.ixvono.android.snowball.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseUserBean implements Serializable {
	String uid;
	String username;
	/**
	 * Read from the JSON key sex_type. The annotation on avatar below names the same key as the
	 * field, so it changes nothing.
	 */
	@SerializedName("sex_type")
	String sexType;
	String online;
	/**
	 * Because age, height and weight are strings, any numeric comparison must parse them first.
	 */
	@SerializedName("avatar")
	String avatar;
	String age;
	String height;
	String weight;
	String vip;
	public String getUid() {
		return uid;
	}
	public String getUsername() {
		return username;
	}
	public String getSexType() {
		return sexType;
	}
	public String getOnline() {
		return online;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getAge() {
		return age;
	}
	public String getHeight() {
		return height;
	}
	public String getWeight() {
		return weight;
	}
	public String getVip() {
		return vip;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setSexType(String sexType) {
		this.sexType = sexType;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	
	
}
