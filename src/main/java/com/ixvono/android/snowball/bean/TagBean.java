/*
 * A mutable tag entry. Toggling a tag means calling setSelected with 1 or 0, because the flag is
 * an int and not a boolean.
 */
package com.ixvono.android.snowball.bean;

/**
 * A tag shown in a tag picker; selected is 1 when chosen, 0 otherwise.
 */
public class TagBean {

    private String name;
    private int selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
