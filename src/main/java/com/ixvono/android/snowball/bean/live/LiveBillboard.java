/*
 * LiveBillboard is the abstract base for one leaderboard row: uid, nickname, verified flag, avatar
 * and two strings, all filled by Gson through @SerializedName. Subclasses add their own amount
 * field and return it from getAmount, so the same row layout can show different figures. Which
 * subclass is built depends on the type the caller asks Gson for.
 */
package com.ixvono.android.snowball.bean.live;

import com.google.gson.annotations.SerializedName;

public abstract class LiveBillboard {
    @SerializedName(value = "uid")
    private String mUid;

    /**
     * The JSON key "username" fills the field named mNickname.
     */
    @SerializedName(value = "username")
    private String mNickname;

    @SerializedName(value = "isVerified")
    private int mIsVerified;

    @SerializedName(value = "avatar")
    private String mAvatar;

    @SerializedName(value = "vBack")
    private String mVBack;

    @SerializedName(value = "vNBack")
    private String mVNBack;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    /**
     * Returns the raw int from JSON, with no conversion to boolean.
     */
    public int getIsVerified() {
        return mIsVerified;
    }

    public void setIsVerified(int isVerified) {
        this.mIsVerified = isVerified;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public String getVBack() {
        return mVBack;
    }

    public void setVBack(String VBack) {
        this.mVBack = VBack;
    }

    public String getVNBack() {
        return mVNBack;
    }

    public void setVNBack(String VNBack) {
        this.mVNBack = VNBack;
    }

    /**
     * Each subclass returns the amount it reads from its own JSON key.
     */
    public abstract String getAmount();
}
