/*
 * Read-only display data for a conversation's peer: a name and two avatar URLs.
 */
package com.ixvono.android.snowball.bean;

/**
 * The user behind a conversation: name and avatars.
 */
public class ConversationBean {

    private String username;
    private String avatar;
    private String smallAvatar;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }
}
