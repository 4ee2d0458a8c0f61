/*
 * Pairs a circle class id with its display name. Both have setters, and the class is Serializable
 * so it can be written as a whole.
 */
package com.ixvono.android.snowball.bean.circle;

import java.io.Serializable;

/**
 * A circle class shown as a search category.
 */
public class CircleSearchDefaultClassifyBean implements Serializable {

    private int classId;
    private String className;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
