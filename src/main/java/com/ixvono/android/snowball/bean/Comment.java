/*
 * Holds one comment, together with the comment it quotes, in the fields prefixed with b. The class
 * is Serializable and mostly read-only. Only content, url and isDel have setters, so a comment can
 * be changed locally, for example marked deleted, without reloading. Both the user id and the
 * quoted user id are strings, and getCommentUserId turns the former into a number when it is asked
 * for.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;

/**
 * One comment of a photo or post, filled by Gson. The b-prefixed fields describe the quoted
 * comment; buid "0" means none.
 */
public class Comment implements Serializable {

    private String commentId;
    private String uid;
    private String username;
    private String avatar;
    private int vip;
    private String content;
    private String url;
    private String smallUrl;
    /**
     * isDel is a string flag, so compare its text. The meaning of its values is not defined here.
     */
    private String isDel;
    private String showtime;
    private long timestamp;
    private int floorNumber;
    /**
     * buid is a string, so "0" must be compared as text, not as a number. When it is "0", the
     * other b-prefixed fields carry nothing useful.
     */
    private String buid;
    private String busername;
    private String bcontent;
    private String bshowtime;
    private int bfloorNumber;

    public String getCommentId() {
        return commentId;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the same field as getUsername, under a second name.
     */
    public String getAuthorUserName() {
        return username;
    }

    /**
     * Parses uid on every call. A null or non-numeric uid throws NumberFormatException; "1024"
     * gives 1024L.
     */
    public long getCommentUserId() {
        return Long.parseLong(uid);
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVip() {
        return vip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getShowtime() {
        return showtime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getFloorNumber() {
        return floorNumber;
    }

    public String getBuid() {
        return buid;
    }

    public String getBusername() {
        return busername;
    }

    public String getBcontent() {
        return bcontent;
    }

    public String getBshowtime() {
        return bshowtime;
    }

    public int getBfloorNumber() {
        return bfloorNumber;
    }
}
