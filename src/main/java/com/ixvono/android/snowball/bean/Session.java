/*
 * A mutable holder for one chat contact that is written and read through its setters. getUserId
 * reads the same username field as getUsername, so code that keys by conversation id and code that
 * keys by username always see one value.
 */
package com.ixvono.android.snowball.bean;

/**
 * A chat contact kept in the session table: username is the IM id, nick the display name, header
 * the avatar; type 2 marks a group.
 */
public class Session {

    private String username;
    private String nick;
    private String header;
    /**
     * Keeps the underscore form in the field and in both accessors.
     */
    private String small_avatar;
    /**
     * This class gives no meaning to any value other than 2; callers decide what the rest mean.
     */
    private int type;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSmall_avatar() {
        return small_avatar;
    }

    public void setSmall_avatar(String small_avatar) {
        this.small_avatar = small_avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The IM conversation id of this contact, which is its username.
     */
    public String getUserId() {
        return username;
    }
}
