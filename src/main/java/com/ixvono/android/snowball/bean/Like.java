/*
 * Serializable holder for one liker. Unlike most beans here, every field has a setter, so an entry
 * for the current user can be built locally.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;

/**
 * A user who liked a photo or goods item.
 */
public class Like implements Serializable {

    private String uid;
    private String username;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
