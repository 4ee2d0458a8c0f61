/*
 * Pairs a CircleDetailBean with a list of CirclePostBean entries through plain accessors; either
 * field is null until set.
 */
package com.ixvono.android.snowball.bean.circle;

import com.ixvono.android.snowball.bean.CircleDetailBean;

import java.util.List;

public class CircleDetailAndPostBean {
    private CircleDetailBean circle;
    private List<CirclePostBean> post;

    public CircleDetailBean getCircle() {
        return circle;
    }

    public void setCircle(CircleDetailBean circle) {
        this.circle = circle;
    }

    public List<CirclePostBean> getPost() {
        return post;
    }

    public void setPost(List<CirclePostBean> post) {
        this.post = post;
    }
}
