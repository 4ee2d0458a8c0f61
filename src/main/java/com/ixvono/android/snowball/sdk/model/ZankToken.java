/*
 * Holds an access token with its secret, expiry time, uid and openId, and lets it travel between
 * Android components as a Parcelable. isExpired compares the expiry with the current clock.
 * writeToParcel and the Parcel constructor must stay in the same field order (token, secret,
 * expiry, uid, openId), because a Parcel is read back strictly in write order.
 */
package com.ixvono.android.snowball.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ZankToken implements Parcelable {
	private String token;
	private String secret;
	private Date expireDate;
	private String uid;
	private String openId;

	/**
	 * True once the current time is strictly later than expireDate; a token whose expiry equals
	 * now still counts as valid.
	 */
	public boolean isExpired() {
		final Date now = new Date();
		return now.after(expireDate);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.token);
		dest.writeString(this.secret);
		// A null expiry is written as the sentinel -1, so an actual Date of -1 ms would read back
		// as null.
		dest.writeLong(expireDate != null ? expireDate.getTime() : -1);
		dest.writeString(this.uid);
		dest.writeString(this.openId);
	}

	public ZankToken() {
	}

	protected ZankToken(Parcel in) {
		this.token = in.readString();
		this.secret = in.readString();
		long tmpExpireDate = in.readLong();
		// Reverses the sentinel from writeToParcel: -1 restores a null expiry, and any other value
		// becomes a Date in epoch milliseconds.
		this.expireDate = tmpExpireDate == -1 ? null : new Date(tmpExpireDate);
		this.uid = in.readString();
		this.openId = in.readString();
	}

	public static final Parcelable.Creator<ZankToken> CREATOR = new ZankTokenCreator();
}
