/*
 * Plain holder of splash screen settings: nine String fields, each with its own getter and setter
 * and no parsing or validation. Dates, durations and versions stay as raw text, so any comparison
 * or number conversion has to be done by the caller. Unlike the other beans it does not implement
 * Serializable or Parcelable.
 */
package com.ixvono.android.snowball.bean;


public class SplashInfo {
    private String cityJosn;
    private String cityUrl;
    private String cityVer;
    /**
     * Kept apart from showDuration; both are stored unchanged and nothing here relates one to the
     * other.
     */
    private String duration;
    private String endDate;
    private String imgUrl;
    private String imgVer;
    private String showDuration;
    private String startDate;


    public String getCityJosn() {
        return cityJosn;
    }

    public void setCityJosn(String cityJosn) {
        this.cityJosn = cityJosn;
    }

    public void setCityUrl(String cityUrl) {
        this.cityUrl = cityUrl;
    }

    public String getCityUrl() {
        return cityUrl;
    }

    public void setCityVer(String cityVer) {
        this.cityVer = cityVer;
    }


    public String getCityVer() {
        return cityVer;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgVer() {
        return imgVer;
    }

    public void setImgVer(String imgVer) {
        this.imgVer = imgVer;
    }
    public void setShowDuration(String showDuration) {
        this.showDuration = showDuration;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getImgUrl() {
        return imgUrl;

    }

    public String getShowDuration() {
        return showDuration;
    }

    public String getStartDate() {
        return startDate;
    }
}
