/*
 * Holds three independent lists used for circle search: CircleSearchDefaultClassifyBean classify
 * entries, CircleItemBean circles and CirclePostBean posts. Since the class is Serializable, Java
 * serialization succeeds only if the element types in the lists are serializable as well.
 */
package com.ixvono.android.snowball.bean.circle;

import com.ixvono.android.snowball.bean.CircleItemBean;

import java.io.Serializable;
import java.util.List;

public class CircleSearchBean implements Serializable {
    private List<CircleSearchDefaultClassifyBean> classify;
    private List<CircleItemBean> circle;

    private List<CirclePostBean> post;

    public List<CircleSearchDefaultClassifyBean> getClassify() {
        return classify;
    }

    public void setClassify(List<CircleSearchDefaultClassifyBean> classify) {
        this.classify = classify;
    }

    public List<CircleItemBean> getCircle() {
        return circle;
    }

    public void setCircle(List<CircleItemBean> circle) {
        this.circle = circle;
    }

    public List<CirclePostBean> getPost() {
        return post;
    }

    public void setPost(List<CirclePostBean> post) {
        this.post = post;
    }
}
