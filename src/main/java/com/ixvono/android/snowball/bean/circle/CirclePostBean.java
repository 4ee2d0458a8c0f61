/*
 * Serializable model of one circle post. Gson fills the content, city, image-array and h5 fields
 * through @SerializedName keys, and all other fields by their own names. Getters return the stored
 * values and array references directly, and setters store whatever is passed, null included.
 * Because the class is Serializable, every field here, arrays included, is written out with the
 * object.
 */
package com.ixvono.android.snowball.bean.circle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CirclePostBean implements Serializable {
    private String postId;
    private String title;
    @SerializedName(value = "content")
    private String mContent;
    @SerializedName(value = "city")
    private String mCity;
    /**
     * Uses C-style array syntax but is an ordinary String[]; Gson reads a JSON array of strings
     * into it.
     */
    @SerializedName(value = "img_big")
    private String mImageBig[];
    /**
     * Filled independently of mImageBig, so nothing guarantees the two arrays have the same length
     * or order.
     */
    @SerializedName(value = "img_small")
    private String mImageSmall[];
    /**
     * The h5 fields are read from h5_url, h5_id, h5_img and h5_title; a post without those keys
     * leaves all four null.
     */
    @SerializedName(value = "h5_url")
    private String h5Url;
    @SerializedName(value = "h5_id")
    private String h5Id;
    @SerializedName(value = "h5_img")
    private String h5Img;
    @SerializedName(value = "h5_title")
    private String h5Title;
    private String coverUrl;
    private String[] icon;
    private String username;
    private String showtime;
    /**
     * A long, so Gson accepts a numeric JSON value and fails on non-numeric text; showtime holds a
     * separate display string that is not derived from it.
     */
    private long timestamp;
    /**
     * Kept as a long; it reads 0 when the key is absent.
     */
    private long commentCount;
    private String uid;
    /**
     * An int flag, not a boolean, so it reads 0 until set and any nonzero meaning is up to
     * callers.
     */
    private int isRead;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    /**
     * Returns the stored array itself, so writing into it changes this post's data.
     */
    public String[] getImageBig() {
        return mImageBig;
    }

    public void setImageBig(String[] imageBig) {
        mImageBig = imageBig;
    }

    public String[] getImageSmall() {
        return mImageSmall;
    }

    public void setImageSmall(String[] imageSmall) {
        mImageSmall = imageSmall;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5Id() {
        return h5Id;
    }

    public void setH5Id(String h5Id) {
        this.h5Id = h5Id;
    }

    public String getH5Img() {
        return h5Img;
    }

    public void setH5Img(String h5Img) {
        this.h5Img = h5Img;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored icon array without copying; it is null when the key was absent.
     */
    public String[] getIcon() {
        return icon;
    }

    public void setIcon(String[] icon) {
        this.icon = icon;
    }


    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the raw int; callers compare it themselves.
     */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getH5Title() {
        return h5Title;
    }

    public void setH5Title(String h5Title) {
        this.h5Title = h5Title;
    }



    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


}
