/*
 * Holds a list of CircleItemBean entries together with a class name. The name reads the JSON key
 * className, so the m-prefixed field name does not affect parsing.
 */
package com.ixvono.android.snowball.bean.circle;

import com.ixvono.android.snowball.bean.CircleItemBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CircleSearchQueryClassBean {
    private List<CircleItemBean> circle;

    @SerializedName(value = "className")
    private String mClassName;

    public List<CircleItemBean> getCircle() {
        return circle;
    }

    public void setCircle(List<CircleItemBean> circle) {
        this.circle = circle;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        mClassName = className;
    }
}
