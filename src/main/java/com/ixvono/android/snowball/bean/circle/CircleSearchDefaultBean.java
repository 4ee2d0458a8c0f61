/*
 * Carries the same classify and circle lists as CircleSearchBean but no post list, and it is not
 * Serializable; accessors store and return the list references as given.
 */
package com.ixvono.android.snowball.bean.circle;

import com.ixvono.android.snowball.bean.CircleItemBean;

import java.util.List;

public class CircleSearchDefaultBean{
    private List<CircleSearchDefaultClassifyBean> classify;
    private List<CircleItemBean> circle;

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
}
