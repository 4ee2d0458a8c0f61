/*
 * Holds one feed photo and is Serializable. The author, picture and tags keep their parsed values.
 * The like and comment counters, liked and followed have setters, so the feed can show an action
 * without reloading. comment and like carry only part of the activity, so their sizes can differ
 * from the counters.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One photo of the photo feed with its author, likes and latest comments, filled by Gson. Width
 * and height come as strings.
 */
public class Photo implements Serializable {

    private String pid;
    private String uid;
    private String username;
    private String avatar;
    /**
     * small_avatar keeps the reply's snake_case spelling, unlike avatar beside it.
     */
    private String small_avatar;
    private int vip;
    private String content;
    private String url;
    /**
     * Width and height are strings and must be parsed before use: "640" and "480" give an aspect
     * of 0.75. A missing or non-numeric value fails when parsed.
     */
    private String width;
    private String height;
    private String distance;
    private long timestamp;
    private int likeCount;
    private int commentCount;
    private boolean liked;
    private boolean followed;
    private String[] tag;
    private List<Comment> comment;
    private List<Like> like;

    public String getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSmall_avatar() {
        return small_avatar;
    }

    public int getVip() {
        return vip;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getDistance() {
        return distance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * liked and likeCount are set separately, and nothing here keeps them in step.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String[] getTag() {
        return tag;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public List<Like> getLike() {
        return like;
    }
}
