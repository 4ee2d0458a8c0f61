package com.ixvono.android.snowball.widget;

/**
 * A gallery entry. When path is empty, placeholderResId is shown instead.
 */
public class PhotoItem {
    public boolean selected = false;
    public String path;
    public String title;
    public int placeholderResId;
}
