/*
 * Holds a list entry for a circle post. It is Serializable, so it can travel as an Intent or
 * Bundle extra. Everything except the local read flag keeps its parsed value.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;

/**
 * A post (subject) of a circle in post lists, filled by Gson. isRead is kept locally: 0 unread, 1
 * read.
 */
public class CircleSubjectBean implements Serializable {

    private long postId;
    private String title;
    private String username;
    private String showtime;
    private int commentCount;
    private String coverUrl;
    /**
     * icon is null when the reply has no such key, so check it before reading its length.
     */
    private String[] icon;
    /**
     * showtime is display text already formatted by the server. timestamp is the raw number to
     * sort or compare by, and its unit is not defined here.
     */
    private long timestamp;
    private int isRead;

    public long getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getShowtime() {
        return showtime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String[] getIcon() {
        return icon;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
