/*
 * Groups the lists that one circle feed response carries: interest and circle entries as
 * CircleItemBean, posts as CirclePostBean, and ads as CircleAdBean, plus an int type. Fields are
 * matched to JSON keys by name except circleAdBean, which reads the key ad. Any list whose key is
 * absent stays null, and type stays 0.
 */
package com.ixvono.android.snowball.bean.circle;

import com.ixvono.android.snowball.bean.CircleItemBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CircleBean {
    private List<CircleItemBean> interest;
    private List<CirclePostBean> post;
    private List<CircleItemBean> circle;

    /**
     * Reads the JSON key ad, so renaming the field leaves parsing unchanged.
     */
    @SerializedName(value = "ad")
    private List<CircleAdBean> circleAdBean;
    /**
     * Reads 0 when the key is missing; no values are defined here.
     */
    private  int type;

    public List<CircleItemBean> getInterest() {
        return interest;
    }

    public void setInterest(List<CircleItemBean> interest) {
        this.interest = interest;
    }

    public List<CirclePostBean> getPost() {
        return post;
    }

    public void setPost(List<CirclePostBean> post) {
        this.post = post;
    }

    public List<CircleItemBean> getCircle() {
        return circle;
    }

    public void setCircle(List<CircleItemBean> circle) {
        this.circle = circle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CircleAdBean> getCircleAdBean() {
        return circleAdBean;
    }

    public void setCircleAdBean(List<CircleAdBean> circleAdBean) {
        this.circleAdBean = circleAdBean;
    }
}
