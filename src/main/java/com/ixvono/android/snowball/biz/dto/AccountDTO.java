/*
 * Carries one account's data in a single Serializable object of plain getters and setters: birth
 * date, age, body size, location, email, the two password entries, nickname, avatar file, captcha,
 * verification code and phone number. Nothing here checks or derives a value. Age is stored apart
 * from the birth fields, and the two password fields are only held and never compared.
 */
package com.ixvono.android.snowball.biz.dto;

import java.io.Serializable;

public class AccountDTO implements Serializable {

	/**
	 * Age starts at 0 and stays independent of birthYear, birthMonth and birthDay. A caller that
	 * changes the birth fields must also set age itself.
	 */
	private int age;
	/**
	 * The birth fields, height and weight start at fixed defaults until a setter replaces them, so
	 * a fresh instance already reports plausible values for them.
	 */
	private int birthYear = 1984;
	private int birthMonth = 1;
	private int birthDay = 1;
	private int height = 175;
	private int weight = 60;
	/**
	 * Province and city are free strings, and nothing here checks that the city lies in the
	 * province.
	 */
	private String province;
	private String city;
	private String email;
	private String password;
	private String passwordtwo;
	private String nickname;
	private String sexType;
	private String relationshipStatus;
	private String bodyType;
	private String avatarFile;
	private String mycaptcha;
	private String license;
	/**
	 * Held as an int, so a code entered with leading zeros loses them: 0042 is stored as 42.
	 */
	private int verifyCode;
	/**
	 * The phone number and the area code are kept as separate strings, and nothing in this class
	 * joins them.
	 */
	private String phoneNumber;
	private String areaCode;

	public int getAge() {
		return age;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAvatarFile() {
		return avatarFile;
	}

	public int getBirthDay() {
		return birthDay;
	}

	public int getBirthMonth() {
		return birthMonth;
	}

	public int getBirthYear() {
		return birthYear;
	}

	public String getBodyType() {
		return bodyType;
	}

	public String getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}

	public int getHeight() {
		return height;
	}

	public String getLicense() {
		return license;
	}

	public String getMycaptcha() {
		return mycaptcha;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public String getPasswordtwo() {
		return passwordtwo;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getProvince() {
		return province;
	}

	public String getRelationshipStatus() {
		return relationshipStatus;
	}

	public String getSexType() {
		return sexType;
	}

	public int getVerifyCode() {
		return verifyCode;
	}

	public int getWeight() {
		return weight;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAvatarFile(String avatarFile) {
		this.avatarFile = avatarFile;
	}

	public void setBirthDay(int birthDay) {
		this.birthDay = birthDay;
	}

	public void setBirthMonth(int birthMonth) {
		this.birthMonth = birthMonth;
	}

	public void setBirthYear(int birthYear) {
		this.birthYear = birthYear;
	}

	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public void setMycaptcha(String mycaptcha) {
		this.mycaptcha = mycaptcha;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPasswordtwo(String passwordtwo) {
		this.passwordtwo = passwordtwo;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRelationshipStatus(String relationshipStatus) {
		this.relationshipStatus = relationshipStatus;
	}

	public void setSexType(String sexType) {
		this.sexType = sexType;
	}

	public void setVerifyCode(int verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * Lists all 21 fields in declaration order. String values are wrapped in single quotes except
	 * phoneNumber and areaCode, so a null city prints as city='null' but a null phone number
	 * prints as phoneNumber=null.
	 */
	@Override
	public String toString() {
		return "AccountDTO{" + "age=" + age + ", birthYear=" + birthYear
				+ ", birthMonth=" + birthMonth + ", birthDay=" + birthDay
				+ ", height=" + height + ", weight=" + weight + ", province='"
				+ province + '\'' + ", city='" + city + '\'' + ", email='"
				+ email + '\'' + ", password='" + password + '\''
				+ ", passwordtwo='" + passwordtwo + '\'' + ", nickname='"
				+ nickname + '\'' + ", sexType='" + sexType + '\''
				+ ", relationshipStatus='" + relationshipStatus + '\''
				+ ", bodyType='" + bodyType + '\'' + ", avatarFile='"
				+ avatarFile + '\'' + ", mycaptcha='" + mycaptcha + '\''
				+ ", license='" + license + '\'' + ", verifyCode=" + verifyCode
				+ ", phoneNumber=" + phoneNumber + ", areaCode=" + areaCode
				+ '}';
	}
}
