/*
 * Holds the signed-in account as parsed from the server reply. There are getters only, except the
 * auth token and its time-to-live, which have setters so the caller can fill them in separately
 * after the rest is read.
 */
package com.ixvono.android.snowball.bean;

/**
 * The signed-in account as returned by login and the member info call; authToken and tokenTTL come
 * from the login reply's top level.
 */
public class AccountDO {

    /**
     * uid is a long here, while several other beans carry user ids as strings.
     */
    private long uid;
    private String username;
    private String email;
    private String phone;
    private int vip;
    private String province;
    private String city;
    private String avatar;
    private String msgAvatar;
    /**
     * fansNum, visitNum and followNum are kept as strings, as delivered. They must be parsed
     * before any arithmetic or comparison.
     */
    private String fansNum;
    private String visitNum;
    private String followNum;
    private String authToken;
    private long tokenTTL;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getVip() {
        return vip;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsgAvatar() {
        return msgAvatar;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * These are the only mutators. Every other field keeps the value it was parsed with.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public long getTokenTTL() {
        return tokenTTL;
    }

    public void setTokenTTL(long tokenTTL) {
        this.tokenTTL = tokenTTL;
    }
}
