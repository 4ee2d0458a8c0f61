/*
 * Serializable chat user. uid keeps its parsed value, while name and avatar have setters so
 * callers can replace them.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;

/**
 * A group owner or chat user: id, name and avatar.
 */
public class EaseUser implements Serializable {

    private long uid;
    private String username;
    private String avatar;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
