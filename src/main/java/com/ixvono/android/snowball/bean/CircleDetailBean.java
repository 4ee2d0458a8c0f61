/*
 * Holds a circle's details as parsed. The counters are ints and the id is a string. Membership is
 * the only value callers can change afterwards.
 */
package com.ixvono.android.snowball.bean;

/**
 * The detail part of a circle reply: the circle and the viewer's membership (isMember 1).
 */
public class CircleDetailBean {

    private String circleId;
    private String circleName;
    private String coverUrl;
    private String descript;
    private String notice;
    private int memberCount;
    private int postCount;
    private int isMember;

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescript() {
        return descript;
    }

    public String getNotice() {
        return notice;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getIsMember() {
        return isMember;
    }

    /**
     * The only setter, so a join or leave can be shown locally without reloading the details.
     * Values other than 1 are not given a meaning here.
     */
    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }
}
