/*
 * Filled through its setters. The cover setter takes a drawable id, not a url, and turns that id
 * into the url that the getter returns.
 */
package com.ixvono.android.snowball.bean;

/**
 * One VIP privilege tile: its picture and title. The picture is a drawable of the app, kept as a
 * "res:///" url so the image views load it like any other url.
 */
public class VipInfoTipBean {

    private String coverUrl;
    private String title;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(int drawableId) {
        this.coverUrl = "res:///" + drawableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
